/*
 * Holds the string key for the key-set entry and a null typed class reference.
 */
package com.garrodor.ct100.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType = null;
}
