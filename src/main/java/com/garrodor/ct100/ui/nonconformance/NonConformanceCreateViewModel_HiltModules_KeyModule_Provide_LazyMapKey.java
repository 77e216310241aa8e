/*
 * Names the view model class as a string key for the KeyModule key-set entry.
 */
package com.garrodor.ct100.ui.nonconformance;

public final class NonConformanceCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.nonconformance.NonConformanceCreateViewModel";

  static NonConformanceCreateViewModel keepFieldType;
}
