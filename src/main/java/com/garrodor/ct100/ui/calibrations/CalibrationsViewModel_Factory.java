/*
 * Builds CalibrationsViewModel for Dagger from the GarroDorDatabase and PreferencesManager. get()
 * resolves both providers on each call and passes the values to newInstance, which runs the
 * constructor. create wraps the two providers into a new factory.
 */
package com.garrodor.ct100.ui.calibrations;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalibrationsViewModel_Factory implements Factory<CalibrationsViewModel> {
  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public CalibrationsViewModel_Factory(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public CalibrationsViewModel get() {
    // Each call creates a separate view model from whatever the providers return at that moment,
    // passed in database-then-preferences order.
    return newInstance(databaseProvider.get(), preferencesManagerProvider.get());
  }

  public static CalibrationsViewModel_Factory create(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new CalibrationsViewModel_Factory(databaseProvider, preferencesManagerProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * the providers.
   */
  public static CalibrationsViewModel newInstance(GarroDorDatabase database,
      PreferencesManager preferencesManager) {
    return new CalibrationsViewModel(database, preferencesManager);
  }
}
