package com.garrodor.ct100.ui.calibrations

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Entities store dates as epoch millis; screens show them as yyyy-MM-dd in the device's time zone.
 */
internal fun formatDate(epochMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(epochMillis))
