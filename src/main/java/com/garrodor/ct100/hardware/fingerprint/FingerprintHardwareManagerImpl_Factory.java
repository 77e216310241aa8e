/*
 * Dagger factory for FingerprintHardwareManagerImpl, which needs both a Context and an
 * ActivityHolder. get() takes one of each from the stored providers and passes them to
 * newInstance, which calls the constructor with them in that order.
 */
package com.garrodor.ct100.hardware.fingerprint;

import android.content.Context;

import com.garrodor.ct100.core.di.ActivityHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerprintHardwareManagerImpl_Factory implements Factory<FingerprintHardwareManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * The ActivityHolder has its own provider, so each get() receives whatever instance that binding
   * supplies at the moment of the call.
   */
  private final Provider<ActivityHolder> activityHolderProvider;

  public FingerprintHardwareManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    this.contextProvider = contextProvider;
    this.activityHolderProvider = activityHolderProvider;
  }

  @Override
  public FingerprintHardwareManagerImpl get() {
    // The Context is resolved before the ActivityHolder. A new manager is constructed on every
    // call.
    return newInstance(contextProvider.get(), activityHolderProvider.get());
  }

  public static FingerprintHardwareManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    return new FingerprintHardwareManagerImpl_Factory(contextProvider, activityHolderProvider);
  }

  public static FingerprintHardwareManagerImpl newInstance(Context context,
      ActivityHolder activityHolder) {
    return new FingerprintHardwareManagerImpl(context, activityHolder);
  }
}
