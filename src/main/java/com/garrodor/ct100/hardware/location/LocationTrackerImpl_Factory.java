/*
 * Dagger factory that builds a LocationTrackerImpl from a Context taken from the stored provider.
 */
package com.garrodor.ct100.hardware.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerImpl_Factory implements Factory<LocationTrackerImpl> {
  private final Provider<Context> contextProvider;

  public LocationTrackerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationTrackerImpl get() {
    // Nothing is cached here: each call resolves the Context and constructs a new tracker.
    return newInstance(contextProvider.get());
  }

  public static LocationTrackerImpl_Factory create(Provider<Context> contextProvider) {
    return new LocationTrackerImpl_Factory(contextProvider);
  }

  /**
   * Usable without a provider when the caller already holds a Context.
   */
  public static LocationTrackerImpl newInstance(Context context) {
    return new LocationTrackerImpl(context);
  }
}
