/*
 * Holds the class-name string for the key-set map entry and a field typed as the view model.
 */
package com.garrodor.ct100.ui.device;

public final class DeviceInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.device.DeviceInfoViewModel";

  static DeviceInfoViewModel keepFieldType;
}
