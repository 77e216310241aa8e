/*
 * Immutable snapshot of dashboard counts and sync and device status. The defaults describe zero
 * counts, online, full battery, not syncing, and no known last sync time.
 */
package com.garrodor.ct100.ui.dashboard

import java.time.Instant

data class DashboardUiState(
    val userName: String = "",
    val organizationName: String = "",
    val activeCalibrations: Int = 0,
    val pendingWorkOrders: Int = 0,
    val totalAssets: Int = 0,
    val pendingSyncCount: Int = 0,
    val lastSyncAt: Instant? = null,
    val isSyncing: Boolean = false,
    val isOnline: Boolean = true,
    val batteryLevel: Int = 100
)
