/*
 * Dagger factory that builds an EnvironmentSensorManagerImpl from a Context supplied by the stored
 * provider.
 */
package com.garrodor.ct100.hardware.sensor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentSensorManagerImpl_Factory implements Factory<EnvironmentSensorManagerImpl> {
  private final Provider<Context> contextProvider;

  public EnvironmentSensorManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnvironmentSensorManagerImpl get() {
    // Each call resolves the Context again and constructs a new sensor manager. Any sharing must
    // come from how the binding is scoped.
    return newInstance(contextProvider.get());
  }

  public static EnvironmentSensorManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new EnvironmentSensorManagerImpl_Factory(contextProvider);
  }

  /**
   * Builds the manager directly from a Context, without going through a provider.
   */
  public static EnvironmentSensorManagerImpl newInstance(Context context) {
    return new EnvironmentSensorManagerImpl(context);
  }
}
