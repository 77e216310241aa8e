/*
 * Supplies the boolean for the KeyModule key-set entry. get() boxes provide(), which defers to
 * KeyModule.provide(), and create() returns one shared instance from a lazily loaded holder class,
 * because the factory keeps no state.
 */
package com.garrodor.ct100.ui.nonconformance;

import dagger.internal.Factory;

public final class NonConformanceCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NonConformanceCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NonConformanceCreateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NonConformanceCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NonConformanceCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
