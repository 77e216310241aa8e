/*
 * Holds the list screen's records and a loading flag that starts true.
 */
package com.garrodor.ct100.ui.nonconformance

import com.garrodor.ct100.data.local.entity.NonConformanceEntity

data class NonConformanceListState(
    val ncrs: List<NonConformanceEntity> = emptyList(),
    val isLoading: Boolean = true
)
