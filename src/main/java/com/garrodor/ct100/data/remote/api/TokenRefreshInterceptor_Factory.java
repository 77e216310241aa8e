/*
 * Dagger factory that builds a TokenRefreshInterceptor. get() asks the stored provider for a
 * PreferencesManager and passes it to newInstance, which calls the constructor.
 */
package com.garrodor.ct100.data.remote.api;

import com.garrodor.ct100.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRefreshInterceptor_Factory implements Factory<TokenRefreshInterceptor> {
  /**
   * Kept as a provider rather than a resolved value, so no PreferencesManager is requested until
   * get() runs.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public TokenRefreshInterceptor_Factory(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TokenRefreshInterceptor get() {
    // Each call constructs a new interceptor. Whether the PreferencesManager is shared between
    // calls depends only on how that provider is scoped.
    return newInstance(preferencesManagerProvider.get());
  }

  public static TokenRefreshInterceptor_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new TokenRefreshInterceptor_Factory(preferencesManagerProvider);
  }

  public static TokenRefreshInterceptor newInstance(PreferencesManager preferencesManager) {
    return new TokenRefreshInterceptor(preferencesManager);
  }
}
