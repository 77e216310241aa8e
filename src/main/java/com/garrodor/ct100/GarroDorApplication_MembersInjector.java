/*
 * Injects three dependencies into a GarroDorApplication. injectMembers pulls one instance from
 * each provider and passes it to the matching static setter, in the order worker factory,
 * preferences manager, serial port manager.
 */
package com.garrodor.ct100;

import androidx.hilt.work.HiltWorkerFactory;
import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.hardware.serial.SerialPortManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the application's workerFactory, preferencesManager and serialPortManager fields by direct
 * assignment, so those fields cannot be private.
 */
public final class GarroDorApplication_MembersInjector implements MembersInjector<GarroDorApplication> {
  /**
   * Providers are stored rather than values, so each injectMembers call invokes get() again;
   * whether that returns a shared instance depends on how the binding is scoped.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SerialPortManager> serialPortManagerProvider;

  public GarroDorApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SerialPortManager> serialPortManagerProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.serialPortManagerProvider = serialPortManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<GarroDorApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SerialPortManager> serialPortManagerProvider) {
    return new GarroDorApplication_MembersInjector(workerFactoryProvider, preferencesManagerProvider, serialPortManagerProvider);
  }

  @Override
  public void injectMembers(GarroDorApplication instance) {
    // Each get() runs just before its own assignment, so an exception from a provider leaves the
    // fields after it unassigned.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectSerialPortManager(instance, serialPortManagerProvider.get());
  }

  /**
   * A static setter lets one field be set without an injector instance; it stores the argument as
   * given, with no null check.
   */
  public static void injectWorkerFactory(GarroDorApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectPreferencesManager(GarroDorApplication instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectSerialPortManager(GarroDorApplication instance,
      SerialPortManager serialPortManager) {
    instance.serialPortManager = serialPortManager;
  }
}
