/*
 * Supplies the boolean for the KeyModule key-set entry. get() boxes provide(), which defers to
 * KeyModule.provide(), and create() returns one shared instance from a lazily loaded holder class.
 */
package com.garrodor.ct100.ui.photo;

import dagger.internal.Factory;

public final class PhotoCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotoCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotoCaptureViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PhotoCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
