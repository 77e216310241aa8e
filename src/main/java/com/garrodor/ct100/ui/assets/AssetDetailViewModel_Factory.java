/*
 * Dagger factory that builds an AssetDetailViewModel from a SavedStateHandle and a
 * GarroDorDatabase, each supplied by its own provider. get() resolves both and passes them, in
 * constructor order, to newInstance.
 */
package com.garrodor.ct100.ui.assets;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetDetailViewModel_Factory implements Factory<AssetDetailViewModel> {
  /**
   * Held as a provider so that each get() receives the SavedStateHandle supplied at the time of
   * that call, not one captured when the factory was built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  public AssetDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AssetDetailViewModel get() {
    // The handle is resolved before the database. Every call yields a new ViewModel.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get());
  }

  public static AssetDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    return new AssetDetailViewModel_Factory(savedStateHandleProvider, databaseProvider);
  }

  public static AssetDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database) {
    return new AssetDetailViewModel(savedStateHandle, database);
  }
}
