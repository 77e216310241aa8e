package com.garrodor.ct100.ui.workorders;

import dagger.internal.Factory;

/**
 * Holds no state, so every create() call returns the single shared instance.
 */
public final class WorkOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkOrdersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built when this holder first loads, and class init makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final WorkOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
