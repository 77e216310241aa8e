/*
 * Registers CertificateDetailViewModel with Hilt's view-model maps through two Dagger modules that
 * share the same class key. BindsModule puts the injected instance into the ViewModel map, and
 * KeyModule puts a true entry into the key set.
 */
package com.garrodor.ct100.ui.certificates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CertificateDetailViewModel_HiltModules {
  /**
   * The private constructor means this class only serves as a holder for the two nested modules.
   */
  private CertificateDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CertificateDetailViewModel.class)
    public abstract ViewModel binds(CertificateDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CertificateDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
