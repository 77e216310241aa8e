/*
 * Builds SyncStatusViewModel instances for Dagger from three providers: a SyncManager, a
 * SyncRecordDao and an Android Context. create wraps the providers. get fetches one value from
 * each on every call and hands them to newInstance, which calls the constructor directly.
 */
package com.garrodor.ct100.ui.sync;

import android.content.Context;

import com.garrodor.ct100.data.local.dao.SyncRecordDao;
import com.garrodor.ct100.data.sync.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncStatusViewModel_Factory implements Factory<SyncStatusViewModel> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<SyncRecordDao> syncRecordDaoProvider;

  private final Provider<Context> contextProvider;

  public SyncStatusViewModel_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<SyncRecordDao> syncRecordDaoProvider, Provider<Context> contextProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.syncRecordDaoProvider = syncRecordDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncStatusViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in the order manager, dao,
    // context. Callers that already hold all three values can call newInstance and skip the
    // providers.
    return newInstance(syncManagerProvider.get(), syncRecordDaoProvider.get(), contextProvider.get());
  }

  public static SyncStatusViewModel_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<SyncRecordDao> syncRecordDaoProvider, Provider<Context> contextProvider) {
    return new SyncStatusViewModel_Factory(syncManagerProvider, syncRecordDaoProvider, contextProvider);
  }

  public static SyncStatusViewModel newInstance(SyncManager syncManager,
      SyncRecordDao syncRecordDao, Context context) {
    return new SyncStatusViewModel(syncManager, syncRecordDao, context);
  }
}
