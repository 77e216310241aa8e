/*
 * Registers CalibrationsViewModel with Hilt in two parts. BindsModule maps its class key to the
 * instance typed as ViewModel, and KeyModule adds the same key to the view-model key set, so both
 * annotations must name the same class.
 */
package com.garrodor.ct100.ui.calibrations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalibrationsViewModel_HiltModules {
  private CalibrationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CalibrationsViewModel.class)
    public abstract ViewModel binds(CalibrationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CalibrationsViewModel.class)
    public static boolean provide() {
      // Only the presence of this key-set entry matters; the value is always true.
      return true;
    }
  }
}
