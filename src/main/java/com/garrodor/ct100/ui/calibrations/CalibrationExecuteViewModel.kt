/*
 * Drives a single calibration run for one calibration id. Init loads the calibration and its
 * reference standard, follows the stored points as a flow, merges live temperature, humidity and
 * pressure readings, and takes one location fix, all into a single state flow for the UI. The user
 * enters a value per point, and recordPoint scores it against that point's nominal value and
 * tolerance, saves it with an environmental reading, then moves to the next point.
 * completeCalibration derives an overall result from the stored points and closes the run. Sensor
 * monitoring starts in init and is stopped on completion and when the ViewModel is cleared.
 */
package com.garrodor.ct100.ui.calibrations

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.EnvironmentalReadingEntity
import com.garrodor.ct100.hardware.location.LocationTracker
import com.garrodor.ct100.hardware.sensor.EnvironmentSensorManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CalibrationExecuteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager,
    private val sensorManager: EnvironmentSensorManager,
    private val locationTracker: LocationTracker,
) : ViewModel() {

    /**
     * Read once from the navigation arguments; every DAO call in this class is keyed by it.
     */
    private val calibrationId: String = savedStateHandle.get<String>("calibrationId") ?: ""

    private val _state = MutableStateFlow(CalibrationExecuteState())
    val state: StateFlow<CalibrationExecuteState> = _state.asStateFlow()

    init {
        // Load calibration info
        viewModelScope.launch {
            val cal = database.calibrationDao().getById(calibrationId)
            _state.update { it.copy(calibration = cal) }
            if (cal?.referenceStandardId != null) {
                val ref = database.referenceStandardDao().getById(cal.referenceStandardId)
                if (ref != null) {
                    // The standard counts as expired when its due date is before now or it is
                    // flagged invalid; a null due date alone does not mark it expired.
                    _state.update {
                        it.copy(
                            referenceStandard = ref,
                            referenceStandardExpired =
                                ref.calibrationDueDate?.let { due -> due < System.currentTimeMillis() } == true || !ref.isValid,
                        )
                    }
                }
            }
        }

        // Load calibration points
        viewModelScope.launch {
            // This collection runs for the ViewModel's lifetime, so each new emission replaces the
            // whole points list in state.
            database.calibrationPointDao().getByCalibration(calibrationId).collect { points ->
                _state.update { it.copy(points = points) }
            }
        }

        // Start environmental sensors
        sensorManager.startMonitoring()
        viewModelScope.launch {
            // A null field keeps the previous value, so a reading with only temperature does not
            // blank humidity or pressure; values are kept as strings and parsed back in
            // recordPoint.
            sensorManager.observeReadings().collect { reading ->
                _state.update { current ->
                    current.copy(
                        temperature = reading.temperature?.toString() ?: current.temperature,
                        humidity = reading.humidity?.toString() ?: current.humidity,
                        pressure = reading.pressure?.toString() ?: current.pressure,
                        sensorsAvailable = true,
                    )
                }
            }
        }

        // Get location
        viewModelScope.launch {
            // Fetched once; a null location leaves both coordinates null.
            val loc = locationTracker.getCurrentLocation()
            _state.update { it.copy(gpsLatitude = loc?.latitude, gpsLongitude = loc?.longitude) }
        }
    }

    fun updateMeasuredValue(value: String) { _state.update { it.copy(measuredValue = value) } }
    fun updateNotes(notes: String) { _state.update { it.copy(notes = notes) } }

    fun recordPoint() {
        viewModelScope.launch {
            // State is snapshotted before the suspending DAO calls, so edits made while saving do
            // not change this record.
            val s = _state.value
            val point = s.points.getOrNull(s.currentPointIndex) ?: return@launch
            val measured = s.measuredValue.toDoubleOrNull() ?: return@launch

            val error = measured - point.nominalValue
            // With nominal 100.0 and tolerance 0.5, measured 100.3 gives error 0.3 and PASS, while
            // 99.4 gives error -0.6 and FAIL; a null tolerance always yields FAIL.
            val result = if (point.tolerance != null && abs(error) <= point.tolerance) "PASS" else "FAIL"

            // The measured value goes into measuredValueUp and blank notes are stored as null.
            database.calibrationPointDao().upsert(
                point.copy(
                    measuredValueUp = measured,
                    deviation = error,
                    result = result,
                    notes = s.notes.ifBlank { null },
                    syncStatus = "PENDING_UPLOAD",
                    timestamp = System.currentTimeMillis(),
                ),
            )

            // Store environmental reading
            database.environmentalReadingDao().upsert(
                EnvironmentalReadingEntity(
                    id = UUID.randomUUID().toString(),
                    calibrationId = calibrationId,
                    temperature = s.temperature.toDoubleOrNull(),
                    humidity = s.humidity.toDoubleOrNull(),
                    pressure = s.pressure.toDoubleOrNull(),
                    timestamp = System.currentTimeMillis(),
                ),
            )

            // Each recorded point also adds one environmental row with a fresh UUID, and
            // unparsable sensor text is stored as null.
            val nextIndex = s.currentPointIndex + 1
            if (nextIndex < s.points.size) {
                _state.update { it.copy(currentPointIndex = nextIndex, measuredValue = "", notes = "", lastPointResult = result) }
            } else {
                // On the last point the index stays put, so recording again upserts the same point
                // with the new value.
                _state.update { it.copy(measuredValue = "", notes = "", lastPointResult = result) }
            }
        }
    }

    fun completeCalibration(onComplete: () -> Unit) {
        viewModelScope.launch {
            _state.update { it.copy(isCompleting = true) }
            val s = _state.value
            // Takes one snapshot from the database rather than the points in state.
            val allPoints = database.calibrationPointDao().getByCalibration(calibrationId).first()
            // All PASS gives PASS and any FAIL gives FAIL; points with another result and no FAIL
            // give PASS_WITH_ADJUSTMENT. An empty list satisfies all() and gives PASS.
            val finalResult = when {
                allPoints.all { it.result == "PASS" } -> "PASS"
                allPoints.any { it.result == "FAIL" } -> "FAIL"
                else -> "PASS_WITH_ADJUSTMENT"
            }
            database.calibrationDao().complete(calibrationId, finalResult, System.currentTimeMillis())
            sensorManager.stopMonitoring()
            _state.update { it.copy(isCompleting = false) }
            // Called only after the completion write and the sensor stop have run.
            onComplete()
        }
    }

    fun startCalibration() {
        viewModelScope.launch {
            // Only sets the status and start time; no state in this class changes.
            database.calibrationDao().updateStatus(calibrationId, "IN_PROGRESS", System.currentTimeMillis())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Also runs if completeCalibration already stopped monitoring, so leaving a run early
        // still stops the sensors.
        sensorManager.stopMonitoring()
    }
}
