/*
 * Holds the string key for the binds map entry and a null typed class reference.
 */
package com.garrodor.ct100.ui.sync;

public final class SyncStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.sync.SyncStatusViewModel";

  static SyncStatusViewModel keepFieldType = null;
}
