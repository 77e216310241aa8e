/*
 * Builds PhotoCaptureViewModel instances from four providers: the saved state handle, the
 * database, the location tracker and an Android Context. get() pulls one value from each provider
 * per call and passes them, in constructor order, through newInstance. create() is the wiring
 * entry point, and newInstance serves callers that hold the values directly.
 */
package com.garrodor.ct100.ui.photo;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.hardware.location.LocationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoCaptureViewModel_Factory implements Factory<PhotoCaptureViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  /**
   * The Context arrives through a provider like the other dependencies, so the binding that feeds
   * this provider decides which Context the view model receives.
   */
  private final Provider<Context> contextProvider;

  public PhotoCaptureViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<LocationTracker> locationTrackerProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoCaptureViewModel get() {
    // The argument order must match the constructor: handle, database, tracker, then context.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get(), locationTrackerProvider.get(), contextProvider.get());
  }

  public static PhotoCaptureViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider, Provider<LocationTracker> locationTrackerProvider,
      Provider<Context> contextProvider) {
    return new PhotoCaptureViewModel_Factory(savedStateHandleProvider, databaseProvider, locationTrackerProvider, contextProvider);
  }

  public static PhotoCaptureViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database, LocationTracker locationTracker, Context context) {
    return new PhotoCaptureViewModel(savedStateHandle, database, locationTracker, context);
  }
}
