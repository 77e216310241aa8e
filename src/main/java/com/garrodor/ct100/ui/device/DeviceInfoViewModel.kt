/*
 * Collects storage size, hardware availability and signed-in user details into a single
 * DeviceInfoState flow. On construction it fills the storage figures and hardware flags once,
 * synchronously, then starts a coroutine that keeps the user fields in step with stored
 * preferences. Both paths write through _state.update and touch separate fields, so neither
 * overwrites the other's values.
 */
package com.garrodor.ct100.ui.device

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.hardware.barcode.BarcodeManager
import com.garrodor.ct100.hardware.fingerprint.FingerprintHardwareManager
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager
import com.garrodor.ct100.hardware.serial.SerialPortManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceInfoViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val nfcHardwareManager: NfcHardwareManager,
    private val barcodeManager: BarcodeManager,
    private val fingerprintHardwareManager: FingerprintHardwareManager,
    private val serialPortManager: SerialPortManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _state = MutableStateFlow(DeviceInfoState())
    val state: StateFlow<DeviceInfoState> = _state.asStateFlow()

    init {
        loadDeviceInfo()
        loadUserInfo()
    }

    private fun loadDeviceInfo() {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Total is block size times block count; for example, 4096-byte blocks times 2,621,440
        // blocks gives 10,737,418,240 bytes, shown as "10.0 GB".
        val totalBytes = stat.blockSizeLong * stat.blockCountLong
        val availableBytes = stat.blockSizeLong * stat.availableBlocksLong

        // A failed port lookup falls back to an empty list, so the storage and hardware flags are
        // still published.
        val serialPorts = try {
            serialPortManager.getAvailablePorts()
        } catch (e: Exception) {
            emptyList()
        }

        _state.update {
            it.copy(
                totalStorage = formatBytes(totalBytes),
                availableStorage = formatBytes(availableBytes),
                nfcAvailable = nfcHardwareManager.isAvailable,
                barcodeAvailable = barcodeManager.isAvailable,
                fingerprintAvailable = fingerprintHardwareManager.isAvailable(),
                serialPorts = serialPorts
            )
        }
    }

    private fun loadUserInfo() {
        // Collection lasts until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // combine emits only after all four preference flows have emitted once, and again on
            // any later change; null names become empty strings, and the values are packed into a
            // Triple of a Pair so collect can destructure them.
            combine(
                preferencesManager.userName,
                preferencesManager.userEmail,
                preferencesManager.organizationName,
                preferencesManager.lastSyncAt
            ) { userName, userEmail, orgName, lastSync ->
                Triple(Pair(userName ?: "", userEmail ?: ""), orgName ?: "", lastSync)
            }.collect { (names, orgName, lastSync) ->
                _state.update {
                    it.copy(
                        userName = names.first,
                        userEmail = names.second,
                        organizationName = orgName,
                        lastSyncAt = lastSync
                    )
                }
            }
        }
    }

    private fun formatBytes(bytes: Long): String {
        // Dividing by 1024 cubed gives binary gigabytes, so 1,610,612,736 bytes becomes "1.5 GB";
        // format uses the default locale, so the decimal separator can vary.
        val gb = bytes / (1024.0 * 1024.0 * 1024.0)
        return "%.1f GB".format(gb)
    }
}
