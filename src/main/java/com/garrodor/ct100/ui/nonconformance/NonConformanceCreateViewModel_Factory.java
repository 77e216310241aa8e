/*
 * Builds NonConformanceCreateViewModel instances for Dagger. The factory holds three providers,
 * and each get() call asks every provider for a value, then passes the three values to the view
 * model constructor through newInstance. The static create method is the wiring entry point, and
 * newInstance lets callers that already hold the dependencies skip the providers.
 */
package com.garrodor.ct100.ui.nonconformance;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonConformanceCreateViewModel_Factory implements Factory<NonConformanceCreateViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NonConformanceCreateViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public NonConformanceCreateViewModel get() {
    // Each call reads all three providers again and returns a new view model, so whether the
    // handle, database or preferences are shared depends only on how each provider was bound.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get(), preferencesManagerProvider.get());
  }

  public static NonConformanceCreateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new NonConformanceCreateViewModel_Factory(savedStateHandleProvider, databaseProvider, preferencesManagerProvider);
  }

  public static NonConformanceCreateViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database, PreferencesManager preferencesManager) {
    return new NonConformanceCreateViewModel(savedStateHandle, database, preferencesManager);
  }
}
