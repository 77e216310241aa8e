/*
 * Names CalibrationDetailViewModel as the string key for its lazy ViewModel-map binding.
 */
package com.garrodor.ct100.ui.calibrations;

public final class CalibrationDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.calibrations.CalibrationDetailViewModel";

  static CalibrationDetailViewModel keepFieldType;
}
