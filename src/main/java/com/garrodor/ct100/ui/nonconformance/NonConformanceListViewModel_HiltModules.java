/*
 * Registers NonConformanceListViewModel with Hilt's view model maps. BindsModule binds the
 * instance as a ViewModel under its class key. KeyModule adds that same class key to the key set.
 */
package com.garrodor.ct100.ui.nonconformance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NonConformanceListViewModel_HiltModules {
  private NonConformanceListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NonConformanceListViewModel.class)
    public abstract ViewModel binds(NonConformanceListViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NonConformanceListViewModel.class)
    public static boolean provide() {
      // Always true, because only the presence of the class key in the key set matters.
      return true;
    }
  }
}
