/*
 * Holds the assets list screen's state in one StateFlow and reloads assets whenever the stored
 * organization id or the search query changes. Typed text and barcode scans both write the query,
 * which feeds back into the same loading pipeline.
 */
package com.garrodor.ct100.ui.assets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.AssetEntity
import com.garrodor.ct100.hardware.barcode.BarcodeManager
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

@HiltViewModel
class AssetsViewModel @Inject constructor(
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager,
    private val barcodeManager: BarcodeManager
) : ViewModel() {
    /**
     * The load pipeline reads searchQuery from this flow and also writes assets into it.
     */
    private val _listState = MutableStateFlow(AssetsListState())
    val listState: StateFlow<AssetsListState> = _listState.asStateFlow()

    init {
        viewModelScope.launch {
            // distinctUntilChanged keeps the pipeline's own assets and isLoading updates from
            // re-running the query; flatMapLatest drops the previous DAO flow, so results for an
            // old query cannot overwrite newer ones.
            preferencesManager.organizationId.combine(_listState.map { it.searchQuery }.distinctUntilChanged()) { orgId, query ->
                orgId to query
            }.flatMapLatest { (orgId, query) ->
                // Without an organization there is nothing to list
                if (orgId.isNullOrBlank()) return@flatMapLatest flowOf(emptyList<AssetEntity>())
                // A blank query such as "" or "  " lists every asset in the organization.
                if (query.isBlank()) database.assetDao().getAllByOrg(orgId)
                else database.assetDao().search(orgId, query)
            }.collect { items -> _listState.update { it.copy(assets = items, isLoading = false) } }
        }

        viewModelScope.launch {
            // Each scan replaces the whole query with result.data, which starts a new search.
            barcodeManager.scanResults.collect { result ->
                _listState.update { it.copy(searchQuery = result.data) }
            }
        }
    }

    fun updateSearch(query: String) { _listState.update { it.copy(searchQuery = query) } }
    /**
     * The scan result arrives later through scanResults, collected in init.
     */
    fun triggerBarcodeScan() { barcodeManager.triggerScan() }
}
