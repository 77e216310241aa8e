/*
 * Supplies the key-set flag for WorkOrderDetailViewModel as a Dagger factory. get boxes the result
 * of KeyModule.provide, which always returns true.
 */
package com.garrodor.ct100.ui.workorders;

import dagger.internal.Factory;

public final class WorkOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkOrderDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates one shared instance lazily. The factory has no state, so sharing that
   * instance is enough.
   */
  private static final class InstanceHolder {
    private static final WorkOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
