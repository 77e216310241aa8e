/*
 * Loads one procedure, chosen by the "procedureId" navigation argument, and exposes it to the
 * viewer screen as a state flow. An init coroutine collects the DAO's observation of that id. Each
 * emission replaces the procedure, clears the loading flag and re-parses the steps JSON, so later
 * database changes reach the screen.
 */
package com.garrodor.ct100.ui.procedures

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import javax.inject.Inject

@HiltViewModel
class ProcedureViewerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase,
) : ViewModel() {

    /**
     * A missing argument falls back to an empty string rather than throwing.
     */
    private val procedureId: String = savedStateHandle["procedureId"] ?: ""
    private val _state = MutableStateFlow(ProcedureViewerState())
    val state: StateFlow<ProcedureViewerState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            database.procedureDao().observeById(procedureId).collect { procedure ->
                val steps = parseSteps(procedure?.stepsJson)
                // Loading ends even when no procedure is found, so the screen can tell "not found"
                // apart from "still loading".
                _state.update { it.copy(procedure = procedure, isLoading = false, steps = steps) }
            }
        }
    }

    /**
     * Reads stepsJson as a JSON array of strings, so ["a", "b"] gives [a, b] in order. Null, blank
     * or malformed input and blank elements yield nothing.
     */
    private fun parseSteps(json: String?): List<String> {
        if (json.isNullOrBlank()) return emptyList()
        return try {
            // org.json ships with the Android platform
            val array = JSONArray(json)
            // optString gives the text form of elements that aren't strings, so ["a", 3, " "]
            // gives [a, 3].
            List(array.length()) { array.optString(it) }
                .filter { it.isNotBlank() }
        } catch (_: Exception) { emptyList() }
    }
}
