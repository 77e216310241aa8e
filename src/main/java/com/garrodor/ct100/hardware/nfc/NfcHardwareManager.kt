/*
 * Declares the NFC contract: availability as a value and as a stream, scans fed in through
 * handleIntent and published on tagDiscovered, asset tag writing, and foreground dispatch control.
 */
package com.garrodor.ct100.hardware.nfc

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface NfcHardwareManager {
    val tagDiscovered: SharedFlow<NfcTagData>
    val isAvailable: Boolean
    fun observeAvailability(): Flow<Boolean>
    fun handleIntent(intent: Intent)
    suspend fun writeAssetTag(tagId: String, assetId: String, assetTag: String): NfcWriteResult
    suspend fun readTag(): NfcTagData?
    fun enableForegroundDispatch()
    fun disableForegroundDispatch()
}
