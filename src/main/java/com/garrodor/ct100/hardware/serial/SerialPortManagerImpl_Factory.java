/*
 * Dagger factory that builds a SerialPortManagerImpl from a Context obtained from the stored
 * provider.
 */
package com.garrodor.ct100.hardware.serial;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerialPortManagerImpl_Factory implements Factory<SerialPortManagerImpl> {
  private final Provider<Context> contextProvider;

  public SerialPortManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SerialPortManagerImpl get() {
    // Each call resolves the Context and constructs a new SerialPortManagerImpl. This factory
    // keeps no instance of its own.
    return newInstance(contextProvider.get());
  }

  public static SerialPortManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new SerialPortManagerImpl_Factory(contextProvider);
  }

  /**
   * Skips the provider for callers that already have a Context.
   */
  public static SerialPortManagerImpl newInstance(Context context) {
    return new SerialPortManagerImpl(context);
  }
}
