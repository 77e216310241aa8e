package com.garrodor.ct100.ui.device

/**
 * Storage is formatted text; lastSyncAt is epoch milliseconds, null before the first sync.
 */
data class DeviceInfoState(
    val totalStorage: String = "",
    val availableStorage: String = "",
    val nfcAvailable: Boolean = false,
    val barcodeAvailable: Boolean = false,
    val fingerprintAvailable: Boolean = false,
    val serialPorts: List<String> = emptyList(),
    val userName: String = "",
    val userEmail: String = "",
    val organizationName: String = "",
    val lastSyncAt: Long? = null,
)
