/*
 * Registers SyncStatusViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the injected instance to the ViewModel map under the class-name key. KeyModule
 * puts the same key into the key set that marks the class as Hilt-injected.
 */
package com.garrodor.ct100.ui.sync;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncStatusViewModel_HiltModules {
  private SyncStatusViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SyncStatusViewModel.class)
    public abstract ViewModel binds(SyncStatusViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SyncStatusViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
