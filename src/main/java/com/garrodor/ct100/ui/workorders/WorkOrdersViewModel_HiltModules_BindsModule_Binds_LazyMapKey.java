/*
 * Holds the class-name string key for the binds map entry and a null typed reference to the class.
 */
package com.garrodor.ct100.ui.workorders;

public final class WorkOrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.workorders.WorkOrdersViewModel";

  static WorkOrdersViewModel keepFieldType = null;
}
