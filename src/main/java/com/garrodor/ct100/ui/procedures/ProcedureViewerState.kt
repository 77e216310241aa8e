/*
 * Screen data for the procedure viewer, which starts out loading with no procedure and no steps.
 */
package com.garrodor.ct100.ui.procedures

import com.garrodor.ct100.data.local.entity.ProcedureEntity

data class ProcedureViewerState(
    val procedure: ProcedureEntity? = null,
    val isLoading: Boolean = true,
    val steps: List<String> = emptyList(),
)
