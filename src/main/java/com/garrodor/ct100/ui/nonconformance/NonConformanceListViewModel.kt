/*
 * Loads the organization's non-conformance records into a state flow for a list screen. At
 * construction it launches in viewModelScope, reads the organization id once, then collects the
 * DAO query. Each emission replaces the list and clears isLoading. Collection lasts until the
 * scope is cancelled.
 */
package com.garrodor.ct100.ui.nonconformance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NonConformanceListViewModel @Inject constructor(
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _state = MutableStateFlow(NonConformanceListState())
    val state: StateFlow<NonConformanceListState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Without an organization id nothing is collected: loading ends with an empty list.
            val orgId = preferencesManager.getOrganizationId() ?: run { _state.update { it.copy(isLoading = false) }; return@launch }
            // isLoading stays true until this query emits for the first time.
            database.nonConformanceDao().getAllByOrg(orgId).collect { list ->
                _state.update { it.copy(isLoading = false, ncrs = list) }
            }
        }
    }
}
