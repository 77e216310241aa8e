/*
 * Builds CertificateDetailViewModel objects for Dagger. The constructor stores the saved-state and
 * database providers. Each get() reads both providers and passes the results to newInstance, which
 * calls the view model constructor directly.
 */
package com.garrodor.ct100.ui.certificates;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertificateDetailViewModel_Factory implements Factory<CertificateDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  public CertificateDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CertificateDetailViewModel get() {
    // Both providers are queried on every call, so each get() returns a separate view model object
    // even if the providers hand back shared dependencies.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get());
  }

  public static CertificateDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider) {
    return new CertificateDetailViewModel_Factory(savedStateHandleProvider, databaseProvider);
  }

  /**
   * This is static, so code that already holds a SavedStateHandle and a database can build the
   * view model without creating a factory.
   */
  public static CertificateDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database) {
    return new CertificateDetailViewModel(savedStateHandle, database);
  }
}
