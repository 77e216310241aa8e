/*
 * Registers BarcodeScanViewModel with Hilt in two parts. BindsModule maps its class key to the
 * instance typed as ViewModel, and KeyModule puts the same key into the view-model key set.
 */
package com.garrodor.ct100.ui.barcode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeScanViewModel_HiltModules {
  private BarcodeScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BarcodeScanViewModel.class)
    public abstract ViewModel binds(BarcodeScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(BarcodeScanViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry counts; the value itself is just a true marker.
      return true;
    }
  }
}
