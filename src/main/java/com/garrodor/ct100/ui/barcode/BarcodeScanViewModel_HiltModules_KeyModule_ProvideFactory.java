/*
 * Supplies the Boolean key-set marker for BarcodeScanViewModel as a Dagger Factory. get()
 * delegates to KeyModule.provide, and create returns one shared stateless instance.
 */
package com.garrodor.ct100.ui.barcode;

import dagger.internal.Factory;

public final class BarcodeScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarcodeScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarcodeScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds INSTANCE once, on the first create() call, with thread safety from
   * the JVM.
   */
  private static final class InstanceHolder {
    private static final BarcodeScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarcodeScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
