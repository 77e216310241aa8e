/*
 * Builds CalibrationDetailViewModel for Dagger from a SavedStateHandle and the GarroDorDatabase.
 * get() reads both providers on each call and passes the values to newInstance, which calls the
 * constructor. create wraps the two providers into a new factory.
 */
package com.garrodor.ct100.ui.calibrations;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalibrationDetailViewModel_Factory implements Factory<CalibrationDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  public CalibrationDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CalibrationDetailViewModel get() {
    // The SavedStateHandle is fetched at get() time rather than at construction, so each new view
    // model receives the handle its provider supplies at that moment; the argument order matches
    // newInstance.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get());
  }

  public static CalibrationDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    return new CalibrationDetailViewModel_Factory(savedStateHandleProvider, databaseProvider);
  }

  /**
   * This entry point runs the constructor directly and skips the providers.
   */
  public static CalibrationDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database) {
    return new CalibrationDetailViewModel(savedStateHandle, database);
  }
}
