/*
 * Loads one calibration and its points for the detail screen, taking the id from saved navigation
 * state. Two coroutines observe the database separately, and each merges its own field into the
 * shared state, so their emissions can arrive in any order.
 */
package com.garrodor.ct100.ui.calibrations

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CalibrationDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase
) : ViewModel() {

    /**
     * Falls back to an empty id when no calibrationId entry exists.
     */
    private val calibrationId: String = savedStateHandle["calibrationId"] ?: ""

    private val _state = MutableStateFlow(CalibrationDetailState())
    val state: StateFlow<CalibrationDetailState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Only this stream clears isLoading, so points may still be empty when loading ends.
            database.calibrationDao().observeById(calibrationId).collect { cal ->
                _state.update { it.copy(calibration = cal, isLoading = false) }
            }
        }
        viewModelScope.launch {
            database.calibrationPointDao().getByCalibration(calibrationId).collect { pts ->
                _state.update { it.copy(points = pts) }
            }
        }
    }
}
