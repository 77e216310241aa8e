/*
 * Dagger factory that builds an AssetNfcViewModel from three dependencies: a SavedStateHandle, a
 * GarroDorDatabase and an NfcHardwareManager. Each dependency has its own provider, and get()
 * resolves all three and passes them by position to newInstance, which calls the constructor. The
 * NFC dependency is requested by its NfcHardwareManager type, so which implementation arrives
 * depends on how that type is bound.
 */
package com.garrodor.ct100.ui.assets;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetNfcViewModel_Factory implements Factory<AssetNfcViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  /**
   * Typed as NfcHardwareManager rather than a concrete class, so this factory works with whatever
   * implementation is bound to that type.
   */
  private final Provider<NfcHardwareManager> nfcManagerProvider;

  public AssetNfcViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<NfcHardwareManager> nfcManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
    this.nfcManagerProvider = nfcManagerProvider;
  }

  @Override
  public AssetNfcViewModel get() {
    // Arguments are evaluated left to right, so the handle is resolved first and the NFC manager
    // last. A new ViewModel is built on each call.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get(), nfcManagerProvider.get());
  }

  public static AssetNfcViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<NfcHardwareManager> nfcManagerProvider) {
    return new AssetNfcViewModel_Factory(savedStateHandleProvider, databaseProvider, nfcManagerProvider);
  }

  public static AssetNfcViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database, NfcHardwareManager nfcManager) {
    return new AssetNfcViewModel(savedStateHandle, database, nfcManager);
  }
}
