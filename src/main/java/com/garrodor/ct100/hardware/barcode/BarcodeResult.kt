/*
 * Carries one scan's text, symbology name and creation time in epoch milliseconds.
 */
package com.garrodor.ct100.hardware.barcode

data class BarcodeResult(
    val data: String,
    val format: String = "UNKNOWN",
    val timestamp: Long = System.currentTimeMillis()
)
