package com.garrodor.ct100.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.sync.SyncWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Holds the SettingsState() defaults until all preferences have emitted.
     */
    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    init {
        loadSettings()
    }

    // Builds the state from the first five preferences, then folds in the remaining ones.
    private fun loadSettings() {
        // Collection runs until the ViewModel is cleared, so later preference writes flow back
        // into state.
        viewModelScope.launch {
            // Typed combine overloads stop at five flows, so the remaining preferences are chained
            // with further combine calls. No state is emitted until every one of the eight flows
            // has emitted once.
            combine(
                preferencesManager.apiBaseUrl,
                preferencesManager.autoSyncInterval,
                preferencesManager.kioskMode,
                preferencesManager.fingerprintEnabled,
                preferencesManager.darkMode,
            ) { url, interval, kiosk, fp, dark ->
                SettingsState(
                    apiBaseUrl = url,
                    syncIntervalMinutes = interval,
                    kioskModeEnabled = kiosk,
                    fingerprintEnabled = fp,
                    darkModeEnabled = dark,
                )
            }
                .combine(preferencesManager.offlineMode) { current, offline ->
                    current.copy(offlineModeEnabled = offline)
                }
                .combine(preferencesManager.userName) { current, name ->
                    current.copy(userName = name ?: "")
                }
                .combine(preferencesManager.organizationName) { current, org ->
                    current.copy(orgName = org ?: "")
                }
                .collect { _state.value = it }
        }
    }

    fun updateApiBaseUrl(url: String) {
        viewModelScope.launch {
            preferencesManager.setApiBaseUrl(url)
        }
    }

    fun updateSyncInterval(minutes: Int) {
        viewModelScope.launch {
            preferencesManager.setAutoSyncInterval(minutes)
            // Reschedules the periodic sync with the same minutes after the interval is stored. The
            // old schedule is cancelled first, as enqueuing keeps an existing one.
            SyncWorker.cancelPeriodicSync(context)
            SyncWorker.enqueuePeriodicSync(context, minutes.toLong())
        }
    }

    fun toggleKioskMode(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setKioskMode(enabled)
        }
    }

    fun toggleFingerprint(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setFingerprintEnabled(enabled)
        }
    }

    fun toggleDarkMode(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setDarkMode(enabled)
        }
    }

    fun toggleOfflineMode(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setOfflineMode(enabled)
        }
    }

    fun logout() {
        viewModelScope.launch {
            preferencesManager.clearAll()
        }
    }
}
