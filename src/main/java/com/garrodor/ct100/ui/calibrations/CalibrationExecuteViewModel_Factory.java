/*
 * Builds CalibrationExecuteViewModel for Dagger from five dependencies: a SavedStateHandle, the
 * database, preferences, the environment sensor manager and the location tracker. The factory
 * stores one provider per dependency. Each get() call resolves all five and passes them to
 * newInstance, which runs the constructor. create is the static way to build the factory from
 * providers.
 */
package com.garrodor.ct100.ui.calibrations;

import androidx.lifecycle.SavedStateHandle;

import com.garrodor.ct100.data.local.GarroDorDatabase;
import com.garrodor.ct100.data.local.PreferencesManager;
import com.garrodor.ct100.hardware.location.LocationTracker;
import com.garrodor.ct100.hardware.sensor.EnvironmentSensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalibrationExecuteViewModel_Factory implements Factory<CalibrationExecuteViewModel> {
  /**
   * The five provider fields are set once in the constructor and read only in get().
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GarroDorDatabase> databaseProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * The field name says sensorManager, but its provider yields an EnvironmentSensorManager; it
   * must not be confused with other sensor types.
   */
  private final Provider<EnvironmentSensorManager> sensorManagerProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  public CalibrationExecuteViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentSensorManager> sensorManagerProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.sensorManagerProvider = sensorManagerProvider;
    this.locationTrackerProvider = locationTrackerProvider;
  }

  @Override
  public CalibrationExecuteViewModel get() {
    // All five providers are queried on each call, in the exact order the constructor expects. A
    // mismatch between two parameters of the same type would go unnoticed by the compiler, but
    // here every type differs. Each call builds a separate view model.
    return newInstance(savedStateHandleProvider.get(), databaseProvider.get(), preferencesManagerProvider.get(), sensorManagerProvider.get(), locationTrackerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and get().
   */
  public static CalibrationExecuteViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GarroDorDatabase> databaseProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<EnvironmentSensorManager> sensorManagerProvider,
      Provider<LocationTracker> locationTrackerProvider) {
    return new CalibrationExecuteViewModel_Factory(savedStateHandleProvider, databaseProvider, preferencesManagerProvider, sensorManagerProvider, locationTrackerProvider);
  }

  /**
   * Callers that already hold all five dependencies can use this to skip the providers; the
   * argument order must match the CalibrationExecuteViewModel constructor.
   */
  public static CalibrationExecuteViewModel newInstance(SavedStateHandle savedStateHandle,
      GarroDorDatabase database, PreferencesManager preferencesManager,
      EnvironmentSensorManager sensorManager, LocationTracker locationTracker) {
    return new CalibrationExecuteViewModel(savedStateHandle, database, preferencesManager, sensorManager, locationTracker);
  }
}
