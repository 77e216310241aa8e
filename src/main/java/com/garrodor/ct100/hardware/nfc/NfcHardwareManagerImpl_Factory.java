/*
 * Dagger factory for NfcHardwareManagerImpl, built from a Context and an ActivityHolder. get()
 * resolves both providers and passes the results, in constructor order, to newInstance.
 */
package com.garrodor.ct100.hardware.nfc;

import android.content.Context;

import com.garrodor.ct100.core.di.ActivityHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NfcHardwareManagerImpl_Factory implements Factory<NfcHardwareManagerImpl> {
  private final Provider<Context> contextProvider;

  /**
   * The ActivityHolder is resolved through its provider on each get() rather than once, so every
   * construction sees the current binding.
   */
  private final Provider<ActivityHolder> activityHolderProvider;

  public NfcHardwareManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    this.contextProvider = contextProvider;
    this.activityHolderProvider = activityHolderProvider;
  }

  @Override
  public NfcHardwareManagerImpl get() {
    return newInstance(contextProvider.get(), activityHolderProvider.get());
  }

  public static NfcHardwareManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActivityHolder> activityHolderProvider) {
    return new NfcHardwareManagerImpl_Factory(contextProvider, activityHolderProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold both dependencies.
   */
  public static NfcHardwareManagerImpl newInstance(Context context, ActivityHolder activityHolder) {
    return new NfcHardwareManagerImpl(context, activityHolder);
  }
}
