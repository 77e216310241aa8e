/*
 * Builds CertificatesViewModel objects for Dagger from a database provider and a preferences
 * provider. The constructor stores both providers. Each get() reads them in constructor-argument
 * order and hands them to newInstance, which calls the view model constructor.
 */
package com.garrodor.ct100.ui.certificates;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificatesViewModel_Factory implements Factory<CertificatesViewModel> {
  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public CertificatesViewModel_Factory(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public CertificatesViewModel get() {
    // Providers are read again on every call, so each get() returns a new view model object.
    return newInstance(databaseProvider.get(), preferencesManagerProvider.get());
  }

  public static CertificatesViewModel_Factory create(
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new CertificatesViewModel_Factory(databaseProvider, preferencesManagerProvider);
  }

  /**
   * Static, so a caller with ready dependencies can build the view model without a factory; the
   * argument order matches the constructor.
   */
  public static CertificatesViewModel newInstance(GarroDorDatabase database,
      PreferencesManager preferencesManager) {
    return new CertificatesViewModel(database, preferencesManager);
  }
}
