/*
 * Holds the calibration list screen state and keeps it in step with the database: the organization
 * id, search query and status filter are combined, and each change reloads that organization's
 * records and filters them in memory. updateSearch and updateFilter only write to the state, and
 * the collector started in init reacts by rewriting calibrations and clearing isLoading.
 */
package com.garrodor.ct100.ui.calibrations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * CalibrationsViewModel — Manages state for the calibration records list.
 */
@HiltViewModel
class CalibrationsViewModel @Inject constructor(
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _listState = MutableStateFlow(CalibrationsListState())
    val listState: StateFlow<CalibrationsListState> = _listState.asStateFlow()

    init {
        viewModelScope.launch {
            // Query and status only retrigger the reload, because flatMapLatest uses only orgId
            // and cancels the previous query flow. distinctUntilChanged keeps the collector's own
            // write of calibrations from triggering it again.
            combine(
                preferencesManager.organizationId,
                _listState.map { it.searchQuery }.distinctUntilChanged(),
                _listState.map { it.filterStatus }.distinctUntilChanged()
            ) { orgId, query, status -> Triple(orgId, query, status) }
                .flatMapLatest { (orgId, _, _) ->
                    if (orgId.isNullOrBlank()) {
                        // A null or blank organization id produces an empty list instead of
                        // running a query.
                        flowOf(emptyList())
                    } else {
                        database.calibrationDao().getAllByOrg(orgId)
                    }
                }
                .collect { records ->
                    // Filter against the search and status of the current state
                    _listState.update { state ->
                        state.copy(
                            calibrations = records.filter { r ->
                                val matchesSearch = state.searchQuery.isBlank() ||
                                    r.calibrationNumber.contains(state.searchQuery, ignoreCase = true) ||
                                    (r.assetName?.contains(state.searchQuery, ignoreCase = true) == true)
                                // A null filterStatus matches every record. Otherwise the status
                                // must match exactly, including case, while the search ignores
                                // case: "ab" matches calibrationNumber "CAL-AB1", and a null
                                // assetName never matches.
                                val matchesStatus = state.filterStatus == null ||
                                    r.status == state.filterStatus
                                matchesSearch && matchesStatus
                            },
                            isLoading = false
                        )
                    }
                }
        }
    }

    /**
     * Writes only the query; the init collector refilters.
     */
    fun updateSearch(query: String) {
        _listState.update { it.copy(searchQuery = query) }
    }

    /**
     * Passing null removes the status filter.
     */
    fun updateFilter(status: String?) {
        _listState.update { it.copy(filterStatus = status) }
    }
}
