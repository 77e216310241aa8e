/*
 * Supplies the key-set flag for ProcedureViewerViewModel as a Dagger factory. get boxes the result
 * of KeyModule.provide, which always returns true.
 */
package com.garrodor.ct100.ui.procedures;

import dagger.internal.Factory;

public final class ProcedureViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProcedureViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProcedureViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates one shared instance lazily. The factory keeps no state, so that
   * instance can be shared.
   */
  private static final class InstanceHolder {
    private static final ProcedureViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProcedureViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
