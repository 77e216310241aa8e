/*
 * Supplies the key-set value for CertificateDetailViewModel: get() boxes provide(), which returns
 * KeyModule.provide(), so the result is always true. The factory has no state, so create() returns
 * one instance that InstanceHolder builds on first use.
 */
package com.garrodor.ct100.ui.certificates;

import dagger.internal.Factory;

public final class CertificateDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CertificateDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CertificateDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create() is first called, and JVM class
   * initialization keeps it a single object.
   */
  private static final class InstanceHolder {
    private static final CertificateDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CertificateDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
