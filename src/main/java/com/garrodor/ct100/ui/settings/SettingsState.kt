package com.garrodor.ct100.ui.settings

/**
 * Defaults: a 15-minute sync interval, every toggle off, empty strings.
 */
data class SettingsState(
    val apiBaseUrl:          String = "",
    val syncIntervalMinutes: Int    = 15,
    val kioskModeEnabled:    Boolean = false,
    val fingerprintEnabled:  Boolean = false,
    val darkModeEnabled:     Boolean = false,
    val offlineModeEnabled:  Boolean = false,
    val userName:            String = "",
    val orgName:             String = "",
    val userEmail:           String = "",
    // From the server's health call: false and null until it answers "ok".
    val isHealthy:           Boolean = false,
    val apiVersion:          String? = null,
    // From SyncManager's progress (null status while idle) and the stored last sync time.
    val isSyncing:           Boolean = false,
    val syncStatus:          String? = null,
    val lastSyncDate:        String? = null,
    // The serial port connection (SerialPortManager; no port list before the first scan) and the
    // stored auto-connect setting.
    val availablePorts:      List<String>? = null,
    val isScanning:          Boolean = false,
    val isConnecting:        Boolean = false,
    val isConnected:         Boolean = false,
    val autoConnectAtStartup: Boolean = false,
)
