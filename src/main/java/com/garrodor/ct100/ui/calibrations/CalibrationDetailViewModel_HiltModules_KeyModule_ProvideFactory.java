/*
 * Supplies the Boolean key-set marker for CalibrationDetailViewModel as a Dagger Factory. get()
 * and provide both return KeyModule.provide(), and create hands out one shared stateless instance.
 */
package com.garrodor.ct100.ui.calibrations;

import dagger.internal.Factory;

public final class CalibrationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CalibrationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CalibrationDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization creates INSTANCE once, on the first create() call, and the JVM makes that
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final CalibrationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalibrationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
