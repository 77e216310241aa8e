/*
 * Dagger module that adds SyncWorker's assisted factory to the string-keyed map of worker
 * factories.
 */
package com.garrodor.ct100.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SyncWorker_HiltModule {
  /**
   * The key is the worker's fully qualified class name, so a lookup by that name finds this
   * factory.
   */
  @Binds
  @IntoMap
  @StringKey("com.garrodor.ct100.data.sync.SyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SyncWorker_AssistedFactory factory);
}
