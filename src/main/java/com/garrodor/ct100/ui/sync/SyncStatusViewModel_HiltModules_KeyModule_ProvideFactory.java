/*
 * Supplies the key-set flag for SyncStatusViewModel as a Dagger factory. get boxes the result of
 * KeyModule.provide, which always returns true.
 */
package com.garrodor.ct100.ui.sync;

import dagger.internal.Factory;

public final class SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SyncStatusViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates one shared instance on first use. The factory holds no fields, so one
   * instance serves every caller.
   */
  private static final class InstanceHolder {
    private static final SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
