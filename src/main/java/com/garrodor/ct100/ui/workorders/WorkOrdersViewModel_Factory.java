/*
 * Builds WorkOrdersViewModel instances for Dagger from a GarroDorDatabase provider and a
 * PreferencesManager provider. create stores the providers. get asks each one for a value per call
 * and forwards both to newInstance, which calls the view model constructor directly.
 */
package com.garrodor.ct100.ui.workorders;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkOrdersViewModel_Factory implements Factory<WorkOrdersViewModel> {
  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public WorkOrdersViewModel_Factory(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public WorkOrdersViewModel get() {
    // Arguments are evaluated left to right, so the database provider is asked before the
    // preferences provider on each call. No result is kept.
    return newInstance(databaseProvider.get(), preferencesManagerProvider.get());
  }

  public static WorkOrdersViewModel_Factory create(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new WorkOrdersViewModel_Factory(databaseProvider, preferencesManagerProvider);
  }

  public static WorkOrdersViewModel newInstance(GarroDorDatabase database,
      PreferencesManager preferencesManager) {
    return new WorkOrdersViewModel(database, preferencesManager);
  }
}
