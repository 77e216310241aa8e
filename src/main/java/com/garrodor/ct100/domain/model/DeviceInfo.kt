package com.garrodor.ct100.domain.model

import java.time.Instant

/**
 * Domain model for DeviceInfo
 */
data class DeviceInfo(
    val deviceId: String,
    val model: String,
    val manufacturer: String,
    val osVersion: String,
    val appVersion: String,
    val batteryLevel: Int,
    val storageAvailable: Long,
    val isCharging: Boolean,
    val lastSyncAt: Instant? = null,
    val assignedUserId: String? = null
)
