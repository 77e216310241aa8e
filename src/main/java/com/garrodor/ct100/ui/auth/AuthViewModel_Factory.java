/*
 * Builds AuthViewModel instances for Dagger. The factory holds three providers, and each get()
 * call pulls one value from each of them, in API service, preferences and fingerprint order. It
 * then hands those values to newInstance, which runs the constructor. create wraps the providers
 * into a new factory, while newInstance can be called directly with dependencies that are already
 * resolved.
 */
package com.garrodor.ct100.ui.auth;

import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.data.remote.api.GarroDorApiService;
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<GarroDorApiService> apiServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<FingerprintHardwareManager> fingerprintManagerProvider;

  public AuthViewModel_Factory(Provider<GarroDorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FingerprintHardwareManager> fingerprintManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are only queried here, not in the constructor, so building the factory asks
    // nothing of the dependencies; each call yields a new AuthViewModel.
    return newInstance(apiServiceProvider.get(), preferencesManagerProvider.get(), fingerprintManagerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<GarroDorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FingerprintHardwareManager> fingerprintManagerProvider) {
    return new AuthViewModel_Factory(apiServiceProvider, preferencesManagerProvider, fingerprintManagerProvider);
  }

  /**
   * Parameter order follows the AuthViewModel constructor, and get() passes its values in this
   * same order.
   */
  public static AuthViewModel newInstance(GarroDorApiService apiService,
      PreferencesManager preferencesManager, FingerprintHardwareManager fingerprintManager) {
    return new AuthViewModel(apiService, preferencesManager, fingerprintManager);
  }
}
