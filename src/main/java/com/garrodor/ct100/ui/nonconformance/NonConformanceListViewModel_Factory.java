/*
 * Builds NonConformanceListViewModel instances from two providers, the database and the
 * preferences manager. get() reads each provider once per call and passes both values through
 * newInstance to the constructor. create() is the wiring entry point, while newInstance serves
 * callers that already hold the dependencies.
 */
package com.garrodor.ct100.ui.nonconformance;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NonConformanceListViewModel_Factory implements Factory<NonConformanceListViewModel> {
  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NonConformanceListViewModel_Factory(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public NonConformanceListViewModel get() {
    // Each call produces a new view model, and provider scoping alone decides whether the two
    // dependencies are shared between instances.
    return newInstance(databaseProvider.get(), preferencesManagerProvider.get());
  }

  public static NonConformanceListViewModel_Factory create(
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new NonConformanceListViewModel_Factory(databaseProvider, preferencesManagerProvider);
  }

  public static NonConformanceListViewModel newInstance(GarroDorDatabase database,
      PreferencesManager preferencesManager) {
    return new NonConformanceListViewModel(database, preferencesManager);
  }
}
