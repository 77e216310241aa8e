package com.garrodor.ct100.ui.assets;

import dagger.internal.Factory;

/**
 * Dagger factory that returns KeyModule's boolean constant through one lazily created shared
 * instance.
 */
public final class AssetNfcViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssetNfcViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssetNfcViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized only when create() first reads INSTANCE, and created once through JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final AssetNfcViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssetNfcViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
