/*
 * Supplies the key-set value for DeviceInfoViewModel: get() boxes provide(), which returns
 * KeyModule.provide(), so it is always true. create() returns a single stateless instance that
 * InstanceHolder builds lazily.
 */
package com.garrodor.ct100.ui.device;

import dagger.internal.Factory;

public final class DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first use of create(), and JVM class initialization guarantees
   * only one instance is made.
   */
  private static final class InstanceHolder {
    private static final DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
