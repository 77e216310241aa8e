/*
 * Builds ProcedureViewerViewModel instances for Dagger from two providers, a SavedStateHandle and
 * the GarroDorDatabase. create wraps the providers. get pulls one value from each at call time and
 * passes both to newInstance, which calls the view model constructor directly.
 */
package com.garrodor.ct100.ui.procedures;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureViewerViewModel_Factory implements Factory<ProcedureViewerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  public ProcedureViewerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProcedureViewerViewModel get() {
    // Java evaluates arguments left to right, so on each call the handle provider is asked before
    // the database provider. Neither value is cached here.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get());
  }

  public static ProcedureViewerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    return new ProcedureViewerViewModel_Factory(savedStateHandleProvider, databaseProvider);
  }

  public static ProcedureViewerViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database) {
    return new ProcedureViewerViewModel(savedStateHandle, database);
  }
}
