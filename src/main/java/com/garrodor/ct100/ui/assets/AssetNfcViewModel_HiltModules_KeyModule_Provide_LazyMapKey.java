package com.garrodor.ct100.ui.assets;

/**
 * Holds the class name used as the @LazyClassKey of the ViewModel key entry.
 */
public final class AssetNfcViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to AssetNfcViewModel's fully qualified name, because it serves as the map key.
   */
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.assets.AssetNfcViewModel";

  static AssetNfcViewModel keepFieldType;
}
