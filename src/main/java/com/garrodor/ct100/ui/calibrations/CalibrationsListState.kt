/*
 * Immutable list screen state: loading starts true, with no search text and no status filter.
 */
package com.garrodor.ct100.ui.calibrations

import com.garrodor.ct100.data.local.entity.CalibrationEntity

data class CalibrationsListState(
    val calibrations: List<CalibrationEntity> = emptyList(),
    val isLoading: Boolean = true,
    val searchQuery: String = "",
    val filterStatus: String? = null
)
