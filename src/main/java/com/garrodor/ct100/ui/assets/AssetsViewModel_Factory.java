/*
 * Dagger factory that builds an AssetsViewModel from a GarroDorDatabase, a PreferencesManager and
 * a BarcodeManager, each held as a provider. get() resolves the three in constructor order and
 * passes them to newInstance, which calls the constructor. Unlike the other asset ViewModels, this
 * one takes no SavedStateHandle. The barcode dependency is requested by its BarcodeManager type,
 * so the implementation depends on how that type is bound.
 */
package com.garrodor.ct100.ui.assets;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.hardware.barcode.BarcodeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetsViewModel_Factory implements Factory<AssetsViewModel> {
  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Declared against the BarcodeManager type, so any implementation bound to that type is what
   * gets injected.
   */
  private final Provider<BarcodeManager> barcodeManagerProvider;

  public AssetsViewModel_Factory(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<BarcodeManager> barcodeManagerProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
  }

  @Override
  public AssetsViewModel get() {
    // The database is resolved first and the barcode manager last. Every call creates a new
    // AssetsViewModel.
    return newInstance(databaseProvider.get(), preferencesManagerProvider.get(), barcodeManagerProvider.get());
  }

  public static AssetsViewModel_Factory create(Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<BarcodeManager> barcodeManagerProvider) {
    return new AssetsViewModel_Factory(databaseProvider, preferencesManagerProvider, barcodeManagerProvider);
  }

  public static AssetsViewModel newInstance(GarroDorDatabase database,
      PreferencesManager preferencesManager, BarcodeManager barcodeManager) {
    return new AssetsViewModel(database, preferencesManager, barcodeManager);
  }
}
