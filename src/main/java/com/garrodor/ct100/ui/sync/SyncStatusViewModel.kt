/*
 * Backs a sync status screen. Progress comes straight from SyncManager, and three DAO flows
 * (recent records, pending count, failed count) become StateFlows in viewModelScope. The two
 * actions call SyncWorker.enqueueImmediateSync; retryFailed first calls the DAO's retryFailed.
 */
package com.garrodor.ct100.ui.sync

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.dao.SyncRecordDao
import com.garrodor.ct100.data.local.entity.SyncRecordEntity
import com.garrodor.ct100.data.sync.SyncManager
import com.garrodor.ct100.data.sync.SyncProgress
import com.garrodor.ct100.data.sync.SyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SyncStatusViewModel @Inject constructor(
    private val syncManager: SyncManager,
    private val syncRecordDao: SyncRecordDao,
    @ApplicationContext private val context: Context
) : ViewModel() {

    val syncProgress: StateFlow<SyncProgress> = syncManager.syncProgress

    /**
     * The DAO query is capped at 50 records. The list is empty until the first emission.
     */
    val recentSyncRecords: StateFlow<List<SyncRecordEntity>> = syncRecordDao
        .getRecentRecords(limit = 50)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * WhileSubscribed(5000) keeps the DAO collection running for 5 seconds after the last
     * collector leaves, so a quick resubscribe reuses it. The count reads 0 until the DAO emits.
     */
    val pendingCount: StateFlow<Int> = syncRecordDao
        .getPendingCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val failedCount: StateFlow<Int> = syncRecordDao
        .getFailedCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun triggerSync() {
        SyncWorker.enqueueImmediateSync(context)
    }

    fun retryFailed() {
        viewModelScope.launch {
            // This call is awaited inside the coroutine before the enqueue on the next line.
            syncRecordDao.retryFailed()
            SyncWorker.enqueueImmediateSync(context)
        }
    }
}
