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
)
