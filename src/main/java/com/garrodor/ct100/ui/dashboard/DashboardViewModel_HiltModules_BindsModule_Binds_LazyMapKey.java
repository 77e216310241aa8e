/*
 * Holds the class-name string for the binds map entry and a field typed as the view model.
 */
package com.garrodor.ct100.ui.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
