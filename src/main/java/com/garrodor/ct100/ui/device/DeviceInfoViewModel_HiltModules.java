/*
 * Registers DeviceInfoViewModel with Hilt's view-model maps. BindsModule adds the injected
 * instance under its class key, and KeyModule adds true under the same key to the key set.
 */
package com.garrodor.ct100.ui.device;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceInfoViewModel_HiltModules {
  /**
   * The private constructor means the class only holds the nested modules.
   */
  private DeviceInfoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DeviceInfoViewModel.class)
    public abstract ViewModel binds(DeviceInfoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DeviceInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
