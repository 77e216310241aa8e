/*
 * Names BarcodeScanViewModel as the string key for its lazy key-set entry in the view-model map.
 */
package com.garrodor.ct100.ui.barcode;

public final class BarcodeScanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.barcode.BarcodeScanViewModel";

  static BarcodeScanViewModel keepFieldType;
}
