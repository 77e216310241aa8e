/*
 * Dagger factory for SyncManager, holding one provider for each of its four dependencies: Context,
 * GarroDorDatabase, GarroDorApiService and PreferencesManager. get() resolves all four and hands
 * them to newInstance, which calls the constructor directly. create() is the static entry point
 * that wraps the providers. Arguments are passed by position, so the order of these providers must
 * match the order of the SyncManager constructor parameters.
 */
package com.garrodor.ct100.data.sync;

import android.content.Context;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.data.remote.api.GarroDorApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  /**
   * The providers are stored unresolved, so none of the four dependencies is obtained when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<GarroDorApiService> apiServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public SyncManager_Factory(Provider<Context> contextProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<GarroDorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public SyncManager get() {
    // Java evaluates the arguments left to right, so the Context is resolved first and the
    // PreferencesManager last. If any provider throws, no SyncManager is constructed.
    return newInstance(contextProvider.get(), databaseProvider.get(), apiServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static SyncManager_Factory create(Provider<Context> contextProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<GarroDorApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new SyncManager_Factory(contextProvider, databaseProvider, apiServiceProvider, preferencesManagerProvider);
  }

  public static SyncManager newInstance(Context context, GarroDorDatabase database,
      GarroDorApiService apiService, PreferencesManager preferencesManager) {
    return new SyncManager(context, database, apiService, preferencesManager);
  }
}
