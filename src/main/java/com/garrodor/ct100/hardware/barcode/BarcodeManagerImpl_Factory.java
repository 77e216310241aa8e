/*
 * Dagger factory that builds a BarcodeManagerImpl from a Context supplied by the stored provider.
 */
package com.garrodor.ct100.hardware.barcode;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodeManagerImpl_Factory implements Factory<BarcodeManagerImpl> {
  private final Provider<Context> contextProvider;

  public BarcodeManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BarcodeManagerImpl get() {
    // The Context is fetched again on every call, and every call constructs a new
    // BarcodeManagerImpl.
    return newInstance(contextProvider.get());
  }

  public static BarcodeManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new BarcodeManagerImpl_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the manager without going through a provider.
   */
  public static BarcodeManagerImpl newInstance(Context context) {
    return new BarcodeManagerImpl(context);
  }
}
