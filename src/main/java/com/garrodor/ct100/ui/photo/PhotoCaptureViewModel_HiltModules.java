/*
 * Registers PhotoCaptureViewModel with Hilt's view model maps. BindsModule binds the instance as a
 * ViewModel under its class key. KeyModule puts that same key into the key set.
 */
package com.garrodor.ct100.ui.photo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhotoCaptureViewModel_HiltModules {
  private PhotoCaptureViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PhotoCaptureViewModel.class)
    public abstract ViewModel binds(PhotoCaptureViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PhotoCaptureViewModel.class)
    public static boolean provide() {
      // Always true, because the entry only marks the class key as present.
      return true;
    }
  }
}
