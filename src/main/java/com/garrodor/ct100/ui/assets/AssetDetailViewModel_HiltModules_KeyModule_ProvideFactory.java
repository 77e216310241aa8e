/*
 * Dagger factory for KeyModule's boolean entry. It returns the module's constant through a single
 * shared instance.
 */
package com.garrodor.ct100.ui.assets;

import dagger.internal.Factory;

public final class AssetDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssetDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssetDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it. JVM class
   * initialization makes that creation happen only once.
   */
  private static final class InstanceHolder {
    private static final AssetDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssetDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
