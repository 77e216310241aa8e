package com.garrodor.ct100;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the application's workerFactory field by direct assignment, so that field cannot be
 * private.
 */
public final class GarroDorApplication_MembersInjector implements MembersInjector<GarroDorApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public GarroDorApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<GarroDorApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new GarroDorApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(GarroDorApplication instance) {
    // The provider is read at each injection, not when this injector is constructed.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(GarroDorApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
