/*
 * Registers WorkOrderDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule places the injected instance in the ViewModel map under the class-name key.
 * KeyModule adds that same key to the key set Hilt uses to mark injected view models.
 */
package com.garrodor.ct100.ui.workorders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkOrderDetailViewModel_HiltModules {
  private WorkOrderDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(WorkOrderDetailViewModel.class)
    public abstract ViewModel binds(WorkOrderDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(WorkOrderDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
