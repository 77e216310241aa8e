/*
 * Creates BarcodeScanViewModel for Dagger. get() takes one BarcodeManager from the stored provider
 * on each call and passes it to newInstance, which runs the constructor; create wraps a provider
 * into a new factory.
 */
package com.garrodor.ct100.ui.barcode;

import com.garrodor.ct100.hardware.barcode.BarcodeManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeScanViewModel_Factory implements Factory<BarcodeScanViewModel> {
  private final Provider<BarcodeManager> barcodeManagerProvider;

  public BarcodeScanViewModel_Factory(Provider<BarcodeManager> barcodeManagerProvider) {
    this.barcodeManagerProvider = barcodeManagerProvider;
  }

  @Override
  public BarcodeScanViewModel get() {
    // Nothing is cached here, so every call builds a new view model.
    return newInstance(barcodeManagerProvider.get());
  }

  public static BarcodeScanViewModel_Factory create(
      Provider<BarcodeManager> barcodeManagerProvider) {
    return new BarcodeScanViewModel_Factory(barcodeManagerProvider);
  }

  public static BarcodeScanViewModel newInstance(BarcodeManager barcodeManager) {
    return new BarcodeScanViewModel(barcodeManager);
  }
}
