/*
 * Loads one asset by the id held in saved state, tracks NFC tag discoveries, and writes that
 * asset's id and tag to the last detected tag, storing the tag id in the database when the write
 * succeeds. Both init coroutines and writeTag update one shared state flow. writeTag needs the
 * asset load to have finished first.
 */
package com.garrodor.ct100.ui.assets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AssetNfcViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase,
    private val nfcManager: NfcHardwareManager
) : ViewModel() {

    /**
     * A missing key still leads to a lookup, using an empty id.
     */
    private val assetId: String = savedStateHandle["assetId"] ?: ""

    private val _state = MutableStateFlow(
        AssetNfcState(nfcAvailable = nfcManager.isAvailable)
    )
    val state: StateFlow<AssetNfcState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val asset = database.assetDao().getById(assetId)
            _state.update { it.copy(asset = asset) }
        }
        // Listen for NFC tag discoveries
        viewModelScope.launch {
            // Each discovery replaces the previous tag id, so a write targets the most recent tag
            // seen.
            nfcManager.tagDiscovered.collect { result ->
                _state.update { it.copy(tagDetected = true, tagId = result.tagId) }
            }
        }
    }

    fun writeTag() {
        viewModelScope.launch {
            // Before the asset has loaded, the call does nothing: no writing flag and no error are
            // shown.
            val asset = _state.value.asset ?: return@launch
            _state.update { it.copy(isWriting = true, error = null) }
            // Read once, so a tag discovered during the write can't be recorded in its place.
            val tagId = _state.value.tagId ?: ""
            val result = nfcManager.writeAssetTag(
                tagId = tagId,
                assetId = asset.id,
                assetTag = asset.assetTag
            )
            if (result.success) {
                // Record NFC write in database
                database.assetDao().updateNfcTag(
                    assetId = asset.id,
                    nfcTagId = tagId,
                    now = System.currentTimeMillis()
                )
                _state.update { it.copy(isWriting = false, writeSuccess = true) }
            } else {
                // A failure clears an earlier success flag and shows the manager's message.
                _state.update { it.copy(isWriting = false, writeSuccess = false, error = result.errorMessage) }
            }
        }
    }
}
