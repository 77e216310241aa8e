/*
 * Turns barcode manager scan results into one state stream for the UI, recording availability once
 * at construction and updating the last scan and count on every result.
 */
package com.garrodor.ct100.ui.barcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.hardware.barcode.BarcodeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BarcodeScanViewModel @Inject constructor(
    private val barcodeManager: BarcodeManager
) : ViewModel() {

    /**
     * Availability is read only here, so later changes in the manager never reach the state.
     */
    private val _state = MutableStateFlow(BarcodeScanState(isAvailable = barcodeManager.isAvailable))
    val state: StateFlow<BarcodeScanState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Every emission, even a repeat of the same data, raises the count by one.
            barcodeManager.scanResults.collect { result ->
                _state.value = _state.value.copy(
                    lastScan = result.data,
                    scanCount = _state.value.scanCount + 1
                )
            }
        }
    }

    fun triggerScan() = barcodeManager.triggerScan()
}
