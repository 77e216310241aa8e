/*
 * Builds DashboardViewModel objects for Dagger from three stored providers: preferences, database
 * and sync manager. Each get() reads all three and passes them to newInstance, which calls the
 * view model constructor. The static create() lets callers get a factory from providers without
 * calling the constructor.
 */
package com.garrodor.ct100.ui.dashboard;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.data.sync.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  /**
   * The sync manager is the only dependency of this view model beyond the storage pair used by the
   * certificates screens.
   */
  private final Provider<SyncManager> syncManagerProvider;

  public DashboardViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<SyncManager> syncManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.databaseProvider = databaseProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are read in the order preferences, database, sync manager, which matches the
    // newInstance and constructor parameters. A fresh view model comes back on every call.
    return newInstance(preferencesManagerProvider.get(), databaseProvider.get(), syncManagerProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<SyncManager> syncManagerProvider) {
    return new DashboardViewModel_Factory(preferencesManagerProvider, databaseProvider, syncManagerProvider);
  }

  /**
   * If the view model's constructor parameters change, this signature, get() and create() must
   * change together, because all three pass arguments by position.
   */
  public static DashboardViewModel newInstance(PreferencesManager preferencesManager,
      GarroDorDatabase database, SyncManager syncManager) {
    return new DashboardViewModel(preferencesManager, database, syncManager);
  }
}
