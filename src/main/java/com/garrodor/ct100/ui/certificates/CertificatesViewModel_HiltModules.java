/*
 * Registers CertificatesViewModel with Hilt's view-model maps through two modules that share the
 * same class key. BindsModule adds the injected instance to the ViewModel map, and KeyModule adds
 * a true entry to the key set.
 */
package com.garrodor.ct100.ui.certificates;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CertificatesViewModel_HiltModules {
  /**
   * The private constructor means this class only holds the nested modules.
   */
  private CertificatesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CertificatesViewModel.class)
    public abstract ViewModel binds(CertificatesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CertificatesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
