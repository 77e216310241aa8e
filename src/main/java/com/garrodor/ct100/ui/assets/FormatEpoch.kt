package com.garrodor.ct100.ui.assets

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shows stored epoch millis as a date, e.g. 2026-01-12. */
fun formatEpoch(epochMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(epochMillis))
