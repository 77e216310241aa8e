/*
 * Builds DeviceInfoViewModel objects for Dagger from six providers: preferences, NFC, barcode,
 * fingerprint, serial port and an Android Context. The constructor stores them unchanged. Each
 * get() reads all six and passes them to newInstance, which calls the view model constructor with
 * the same six values. The static create() is a thin wrapper over the constructor.
 */
package com.garrodor.ct100.ui.device;

import android.content.Context;

import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.hardware.barcode.BarcodeManager;
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManager;
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager;
import com.garrodor.ct100.hardware.serial.SerialPortManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoViewModel_Factory implements Factory<DeviceInfoViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<NfcHardwareManager> nfcHardwareManagerProvider;

  private final Provider<BarcodeManager> barcodeManagerProvider;

  private final Provider<FingerprintHardwareManager> fingerprintHardwareManagerProvider;

  private final Provider<SerialPortManager> serialPortManagerProvider;

  /**
   * The Context is supplied like the other dependencies; which Context the graph binds here is set
   * outside this factory.
   */
  private final Provider<Context> contextProvider;

  /**
   * The parameter order here must stay in step with create(), get() and newInstance, because all
   * of them pass values by position. The hardware managers come first and the Context comes last.
   */
  public DeviceInfoViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<NfcHardwareManager> nfcHardwareManagerProvider,
      Provider<BarcodeManager> barcodeManagerProvider,
      Provider<FingerprintHardwareManager> fingerprintHardwareManagerProvider,
      Provider<SerialPortManager> serialPortManagerProvider, Provider<Context> contextProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.nfcHardwareManagerProvider = nfcHardwareManagerProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.fingerprintHardwareManagerProvider = fingerprintHardwareManagerProvider;
    this.serialPortManagerProvider = serialPortManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoViewModel get() {
    // Each call reads every provider once, in constructor order, so every get() returns a new view
    // model object. Whether the hardware managers are shared between view models depends only on
    // how their providers are scoped.
    return newInstance(preferencesManagerProvider.get(), nfcHardwareManagerProvider.get(), barcodeManagerProvider.get(), fingerprintHardwareManagerProvider.get(), serialPortManagerProvider.get(), contextProvider.get());
  }

  public static DeviceInfoViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<NfcHardwareManager> nfcHardwareManagerProvider,
      Provider<BarcodeManager> barcodeManagerProvider,
      Provider<FingerprintHardwareManager> fingerprintHardwareManagerProvider,
      Provider<SerialPortManager> serialPortManagerProvider, Provider<Context> contextProvider) {
    return new DeviceInfoViewModel_Factory(preferencesManagerProvider, nfcHardwareManagerProvider, barcodeManagerProvider, fingerprintHardwareManagerProvider, serialPortManagerProvider, contextProvider);
  }

  /**
   * Static, so a caller that already holds all six dependencies can build the view model without a
   * factory or any providers.
   */
  public static DeviceInfoViewModel newInstance(PreferencesManager preferencesManager,
      NfcHardwareManager nfcHardwareManager, BarcodeManager barcodeManager,
      FingerprintHardwareManager fingerprintHardwareManager, SerialPortManager serialPortManager,
      Context context) {
    // The arguments go to the constructor unchanged and in the same positions; swapping two
    // managers of the same type would still compile.
    return new DeviceInfoViewModel(preferencesManager, nfcHardwareManager, barcodeManager, fingerprintHardwareManager, serialPortManager, context);
  }
}
