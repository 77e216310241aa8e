/*
 * Fills four MainActivity fields: update manager, activity holder, NFC manager and network
 * monitor. injectMembers asks each stored provider for an instance and assigns it directly, so
 * these fields must be reachable from this package.
 */
package com.garrodor.ct100;

import com.garrodor.ct100.core.di.ActivityHolder;
import com.garrodor.ct100.core.network.NetworkMonitor;
import com.garrodor.ct100.core.update.UpdateManager;
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * There is one provider per injected field; injectMembers calls each one exactly once per
   * injection.
   */
  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<ActivityHolder> activityHolderProvider;

  private final Provider<NfcHardwareManager> nfcManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public MainActivity_MembersInjector(Provider<UpdateManager> updateManagerProvider,
      Provider<ActivityHolder> activityHolderProvider,
      Provider<NfcHardwareManager> nfcManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.updateManagerProvider = updateManagerProvider;
    this.activityHolderProvider = activityHolderProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(Provider<UpdateManager> updateManagerProvider,
      Provider<ActivityHolder> activityHolderProvider,
      Provider<NfcHardwareManager> nfcManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new MainActivity_MembersInjector(updateManagerProvider, activityHolderProvider, nfcManagerProvider, networkMonitorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in a fixed order, update manager first and network monitor last. If a
    // provider throws, every field after it stays unassigned.
    injectUpdateManager(instance, updateManagerProvider.get());
    injectActivityHolder(instance, activityHolderProvider.get());
    injectNfcManager(instance, nfcManagerProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
  }

  /**
   * Each static setter is a plain assignment with no null check, so a null from a provider is
   * stored as is.
   */
  public static void injectUpdateManager(MainActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  public static void injectActivityHolder(MainActivity instance, ActivityHolder activityHolder) {
    instance.activityHolder = activityHolder;
  }

  /**
   * The setter is named after the field nfcManager, although the field's type is
   * NfcHardwareManager.
   */
  public static void injectNfcManager(MainActivity instance, NfcHardwareManager nfcManager) {
    instance.nfcManager = nfcManager;
  }

  public static void injectNetworkMonitor(MainActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
