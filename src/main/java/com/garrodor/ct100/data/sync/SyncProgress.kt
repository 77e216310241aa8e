/*
 * Immutable sync-state snapshot; its defaults describe idle, nothing pending, no errors, never
 * synced.
 */
package com.garrodor.ct100.data.sync

import java.time.Instant

data class SyncProgress(
    val isSyncing: Boolean = false,
    val status: String = "",
    val progress: Float = 0f,
    val pendingUploads: Int = 0,
    val pendingDownloads: Int = 0,
    val errors: List<String> = emptyList(),
    val lastSyncAt: Instant? = null,
)
