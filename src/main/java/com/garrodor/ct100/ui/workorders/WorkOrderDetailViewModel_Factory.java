/*
 * Builds WorkOrderDetailViewModel instances for Dagger from a SavedStateHandle provider and a
 * GarroDorDatabase provider. create stores the providers. get resolves one value from each per
 * call and passes them to newInstance, which invokes the view model constructor directly.
 */
package com.garrodor.ct100.ui.workorders;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkOrderDetailViewModel_Factory implements Factory<WorkOrderDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  public WorkOrderDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public WorkOrderDetailViewModel get() {
    // On every call the handle provider is asked first and the database provider second, because
    // Java evaluates arguments left to right. Nothing is cached.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get());
  }

  public static WorkOrderDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    return new WorkOrderDetailViewModel_Factory(savedStateHandleProvider, databaseProvider);
  }

  public static WorkOrderDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database) {
    return new WorkOrderDetailViewModel(savedStateHandle, database);
  }
}
