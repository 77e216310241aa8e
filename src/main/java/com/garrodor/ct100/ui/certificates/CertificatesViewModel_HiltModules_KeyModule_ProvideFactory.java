/*
 * Supplies the key-set value for CertificatesViewModel: get() boxes provide(), which defers to
 * KeyModule.provide() and so always yields true. create() shares one stateless instance that is
 * built lazily in InstanceHolder.
 */
package com.garrodor.ct100.ui.certificates;

import dagger.internal.Factory;

public final class CertificatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CertificatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CertificatesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create() first touches it, so exactly one factory
   * exists.
   */
  private static final class InstanceHolder {
    private static final CertificatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CertificatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
