/*
 * Hilt registration for AssetsViewModel through two modules keyed by its class: BindsModule adds
 * the instance binding to the HiltViewModelMap, and KeyModule adds a true entry to the key set, so
 * the two keys must agree.
 */
package com.garrodor.ct100.ui.assets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssetsViewModel_HiltModules {
  private AssetsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AssetsViewModel.class)
    public abstract ViewModel binds(AssetsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AssetsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
