package com.garrodor.ct100.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.remote.api.GarroDorApiService
import com.garrodor.ct100.data.sync.SyncManager
import com.garrodor.ct100.data.sync.SyncWorker
import com.garrodor.ct100.hardware.serial.SerialConfig
import com.garrodor.ct100.hardware.serial.SerialPortManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    @ApplicationContext private val context: Context,
    private val syncManager: SyncManager,
    private val apiService: GarroDorApiService,
    private val serialPortManager: SerialPortManager,
) : ViewModel() {

    /**
     * Holds the SettingsState() defaults until all preferences have emitted.
     */
    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    init {
        loadSettings()
        checkServer()
        _state.update { it.copy(isConnected = serialPortManager.isConnected) }
    }

    // Builds the state from the first five preferences, then folds in the remaining ones and the
    // sync progress.
    private fun loadSettings() {
        // Collection runs until the ViewModel is cleared, so later preference writes flow back
        // into state.
        viewModelScope.launch {
            // Typed combine overloads stop at five flows, so the remaining preferences are chained
            // with further combine calls. No state is emitted until every one of the twelve flows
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
                .combine(preferencesManager.userEmail) { current, email ->
                    current.copy(userEmail = email ?: "")
                }
                .combine(preferencesManager.autoConnectSerial) { current, auto ->
                    current.copy(autoConnectAtStartup = auto)
                }
                .combine(preferencesManager.lastSyncAt) { current, last ->
                    val formatted = last?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(it)) }
                    current.copy(lastSyncDate = formatted)
                }
                .combine(syncManager.syncProgress) { current, progress ->
                    current.copy(isSyncing = progress.isSyncing, syncStatus = progress.status.ifBlank { null })
                }
                // The server check and the serial port calls set their fields on the current state,
                // so each emission keeps them.
                .collect { loaded ->
                    _state.update {
                        loaded.copy(
                            isHealthy = it.isHealthy, apiVersion = it.apiVersion,
                            availablePorts = it.availablePorts, isScanning = it.isScanning,
                            isConnecting = it.isConnecting, isConnected = it.isConnected,
                        )
                    }
                }
        }
    }

    fun updateApiBaseUrl(url: String) {
        viewModelScope.launch {
            preferencesManager.setApiBaseUrl(url)
            // API calls read the stored URL, so the check now goes to the new server.
            checkServer()
        }
    }

    // Any failure or an answer other than status "ok" reads as not connected, with no version.
    private fun checkServer() {
        viewModelScope.launch {
            val body = try {
                apiService.health().takeIf { it.isSuccessful }?.body()
            } catch (e: Exception) {
                null
            }
            _state.update {
                it.copy(isHealthy = body?.get("status") == "ok", apiVersion = body?.get("version"))
            }
        }
    }

    fun syncFolders() {
        SyncWorker.enqueueImmediateSync(context)
    }

    // The unique name SyncWorker.enqueueImmediateSync gives its work ("${WORK_NAME}_immediate"). A
    // run of the periodic work is not cancelled, as that would also drop its schedule.
    fun cancelSyncing() {
        WorkManager.getInstance(context).cancelUniqueWork("garrodor_periodic_sync_immediate")
    }

    fun getDevices() {
        _state.update { it.copy(isScanning = true) }
        val ports = try {
            serialPortManager.getAvailablePorts()
        } catch (e: Exception) {
            emptyList()
        }
        _state.update { it.copy(availablePorts = ports, isScanning = false) }
    }

    fun connectDevice(port: String) {
        viewModelScope.launch {
            _state.update { it.copy(isConnecting = true) }
            serialPortManager.connect(SerialConfig(devicePath = port))
            _state.update { it.copy(isConnecting = false, isConnected = serialPortManager.isConnected) }
        }
    }

    fun setAutoConnectAtStartup(enabled: Boolean) {
        viewModelScope.launch {
            preferencesManager.setAutoConnectSerial(enabled)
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
