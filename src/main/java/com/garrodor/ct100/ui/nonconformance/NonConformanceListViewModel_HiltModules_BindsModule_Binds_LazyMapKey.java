/*
 * Names the view model class as a string key for the BindsModule map entry.
 */
package com.garrodor.ct100.ui.nonconformance;

public final class NonConformanceListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.nonconformance.NonConformanceListViewModel";

  static NonConformanceListViewModel keepFieldType;
}
