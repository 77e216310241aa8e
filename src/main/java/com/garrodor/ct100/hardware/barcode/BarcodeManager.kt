package com.garrodor.ct100.hardware.barcode

import kotlinx.coroutines.flow.SharedFlow

// ── Barcode hardware abstraction ──────────────────────────────────────────────

interface BarcodeManager {
    /** Hot flow of scan results — emits each time a barcode is read. */
    val scanResults: SharedFlow<BarcodeResult>
    /**
     * BarcodeManagerImpl reports true unconditionally; no hardware check is made.
     */
    val isAvailable: Boolean
    /** Triggers a software scan (sends scan intent to Newland nlscan engine). */
    fun triggerScan()
}
