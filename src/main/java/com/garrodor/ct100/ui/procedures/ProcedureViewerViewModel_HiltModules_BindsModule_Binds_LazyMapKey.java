/*
 * Holds the class-name string key for the binds map entry and a null typed reference to the class.
 */
package com.garrodor.ct100.ui.procedures;

public final class ProcedureViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.procedures.ProcedureViewerViewModel";

  static ProcedureViewerViewModel keepFieldType = null;
}
