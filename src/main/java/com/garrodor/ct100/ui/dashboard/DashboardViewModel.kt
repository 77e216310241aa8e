/*
 * Builds the dashboard's single UI state by running independent coroutine observers that each
 * write their own fields into one shared state flow. Profile preferences, sync progress and a
 * summed pending-upload count are merged into one stream. Per-user and per-organization database
 * counts are each observed in their own coroutine. Those database observers start only when the
 * stored ids they need are present. A manual sync can be started from the UI, and its progress
 * shows up through the same sync progress stream.
 */
package com.garrodor.ct100.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.sync.SyncManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val database: GarroDorDatabase,
    private val syncManager: SyncManager
) : ViewModel() {

    /**
     * Every observer writes here through update with copy, which retries atomically and changes
     * only the named fields, so concurrent collectors do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        // Observe user info and sync state
        viewModelScope.launch {
            // Emits only after all five sources have emitted at least once, then again on any
            // change. A null name shows as "User", a null organization as an empty string, and
            // stored epoch milliseconds become an Instant.
            combine(
                preferencesManager.userName,
                preferencesManager.organizationName,
                preferencesManager.lastSyncAt,
                syncManager.syncProgress,
                combinePendingUploadCount()
            ) { name, org, lastSync, progress, pending ->
                _uiState.update {
                    it.copy(
                        userName = name ?: "User",
                        organizationName = org ?: "",
                        lastSyncAt = lastSync?.let { Instant.ofEpochMilli(it) },
                        isSyncing = progress.isSyncing,
                        pendingSyncCount = pending
                    )
                }
            }.collect()
        }

        // Observe active calibrations
        viewModelScope.launch {
            // If either id is missing, this observer ends and activeCalibrations keeps its
            // default until the ViewModel is recreated.
            val orgId = preferencesManager.getOrganizationId() ?: return@launch
            val userId = preferencesManager.getUserId() ?: return@launch
            database.calibrationDao()
                .getActiveForTechnician(userId)
                .collect { calibrations ->
                    _uiState.update {
                        it.copy(
                            activeCalibrations = calibrations.size
                        )
                    }
                }
        }

        // Observe active work orders
        viewModelScope.launch {
            val userId = preferencesManager.getUserId() ?: return@launch
            database.workOrderDao()
                .getActiveForUser(userId)
                .collect { workOrders ->
                    _uiState.update {
                        it.copy(
                            pendingWorkOrders = workOrders.size
                        )
                    }
                }
        }

        // Asset count
        viewModelScope.launch {
            // Without a stored organization id, totalAssets keeps its default value.
            val orgId = preferencesManager.getOrganizationId() ?: return@launch
            database.assetDao()
                .countByOrg(orgId)
                .collect { count ->
                    _uiState.update { it.copy(totalAssets = count) }
                }
        }
    }

    /**
     * Runs in viewModelScope, so the sync is tied to this ViewModel's lifetime; isSyncing updates
     * through syncProgress in the first observer.
     */
    fun triggerSync() {
        viewModelScope.launch {
            syncManager.performFullSync()
        }
    }

    /**
     * The vararg combine passes every latest count as an array and sums them, so 2 unsynced assets
     * plus 1 pending photo with all else at 0 gives 3. Nothing is emitted until all eight counts
     * have emitted.
     */
    private fun combinePendingUploadCount(): Flow<Int> {
        return combine(
            database.assetDao().countUnsynced(),
            database.calibrationDao().countUnsynced(),
            database.calibrationPointDao().countUnsynced(),
            database.environmentalReadingDao().countUnsynced(),
            database.workOrderDao().countUnsynced(),
            database.certificateDao().countUnsynced(),
            database.photoDao().countPendingUpload(),
            database.nonConformanceDao().countUnsynced()
        ) { counts -> counts.sum() }
    }
}
