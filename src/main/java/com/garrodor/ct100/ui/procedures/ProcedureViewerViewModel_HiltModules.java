/*
 * Registers ProcedureViewerViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the injected instance into the ViewModel map under the class-name key.
 * KeyModule adds that same key to the key set that marks the class as Hilt-injected.
 */
package com.garrodor.ct100.ui.procedures;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProcedureViewerViewModel_HiltModules {
  private ProcedureViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ProcedureViewerViewModel.class)
    public abstract ViewModel binds(ProcedureViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(ProcedureViewerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
