/*
 * Holds the barcode screen's latest scan, running count and availability flag.
 */
package com.garrodor.ct100.ui.barcode

data class BarcodeScanState(
    val lastScan: String = "",
    val scanCount: Int = 0,
    val isAvailable: Boolean = false
)
