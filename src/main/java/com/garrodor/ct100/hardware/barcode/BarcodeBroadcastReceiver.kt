package com.garrodor.ct100.hardware.barcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Broadcast receiver for barcode scan results from Newland devices.
 *
 * Handles `nlscan.action.SCANNER_RESULT` with the extras:
 *  - `SCAN_STATE`        = "ok" | "1" (a missing state is also accepted)
 *  - `SCAN_BARCODE1`     = <barcode data>
 *  - `SCAN_BARCODE_TYPE` = <symbology name>
 *
 * @see BarcodeManagerImpl
 */
class BarcodeBroadcastReceiver : BroadcastReceiver() {

    /**
     * onBarcodeScanned is process-wide static state, so only one listener exists and the last
     * assignment wins.
     */
    companion object {
        // Newland nlscan.action.SCANNER_RESULT
        const val ACTION_SCANNER_RESULT = "nlscan.action.SCANNER_RESULT"

        // Intent extras — Newland standard names
        const val EXTRA_SCAN_STATE          = "SCAN_STATE"
        const val EXTRA_SCAN_BARCODE_DATA   = "SCAN_BARCODE1"
        const val EXTRA_SCAN_BARCODE_TYPE   = "SCAN_BARCODE_TYPE"

        // Extras checked in order; the first one present wins
        private val DATA_EXTRAS = arrayOf(
            EXTRA_SCAN_BARCODE_DATA,   // "SCAN_BARCODE1"
            "SCAN_BARCODE",
            "barcode",
            "data",
            "EXTRA_SCAN_DATA"
        )
        private val TYPE_EXTRAS = arrayOf(
            EXTRA_SCAN_BARCODE_TYPE,   // "SCAN_BARCODE_TYPE"
            "SCAN_TYPE",
            "barcodeType",
            "EXTRA_SCAN_TYPE"
        )

        // Callback set by BarcodeManagerImpl to receive scan results
        var onBarcodeScanned: ((data: String, format: String) -> Unit)? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_SCANNER_RESULT) {
            // Only process successful scans
            val scanState = intent.getStringExtra(EXTRA_SCAN_STATE)
            // A missing state passes. Otherwise only "ok" (any case) or "1" is accepted, and any
            // other state drops the broadcast without a callback.
            if (scanState != null && !scanState.equals("ok", ignoreCase = true)
                && scanState != "1"
            ) return

            // Order matters: an extra earlier in DATA_EXTRAS shadows later ones, even when several
            // are present.
            val data   = DATA_EXTRAS.firstNotNullOfOrNull   { intent.getStringExtra(it) }
            val format = TYPE_EXTRAS.firstNotNullOfOrNull    { intent.getStringExtra(it) } ?: "UNKNOWN"
            // With no data extra, or no callback set, the scan is dropped silently.
            if (data != null) onBarcodeScanned?.invoke(data, format)
        }
    }
}
