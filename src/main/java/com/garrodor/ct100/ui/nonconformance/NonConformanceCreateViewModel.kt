/*
 * Holds the fields of a new non-conformance report in a state flow and writes them as one new
 * record to the local database. Each update method replaces a single field through copy. save
 * checks the description first, then in viewModelScope marks the state as saving, reads the
 * organization and user from preferences, and upserts an entity marked PENDING_UPLOAD. Calibration
 * and asset values come from the saved-state keys and may be null. On success it sets saved and
 * calls onSuccess; on any exception it clears isSaving and sets error.
 */
package com.garrodor.ct100.ui.nonconformance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.local.entity.NonConformanceEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NonConformanceCreateViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Each value is read once at construction, stays null when its key is absent, and is copied
     * onto the record as it is.
     */
    val calibrationId: String? = savedStateHandle["calibrationId"]
    val assetId: String? = savedStateHandle["assetId"]
    val assetName: String? = savedStateHandle["assetName"]

    private val _state = MutableStateFlow(NonConformanceCreateState())
    val state: StateFlow<NonConformanceCreateState> = _state.asStateFlow()

    fun updateType(type: String) { _state.update { it.copy(type = type) } }
    fun updateSeverity(sev: String) { _state.update { it.copy(severity = sev) } }
    fun updateDescription(desc: String) { _state.update { it.copy(description = desc) } }
    fun updateImmediateAction(action: String) { _state.update { it.copy(immediateAction = action) } }

    fun save(onSuccess: () -> Unit) {
        // The snapshot is taken before the coroutine starts, so edits made while the save runs are
        // not written.
        val s = _state.value
        // This check runs before the launch, so a whitespace-only description sets error without
        // ever setting isSaving.
        if (s.description.isBlank()) {
            _state.update { it.copy(error = "Description is required") }
            return
        }
        viewModelScope.launch {
            // This also clears any earlier error, including the blank-description message.
            _state.update { it.copy(isSaving = true, error = null) }
            try {
                // With no organization or user id the save fails below: nothing is written and
                // onSuccess is not called.
                val orgId = preferencesManager.getOrganizationId() ?: throw IllegalStateException()
                val userId = preferencesManager.getUserId() ?: throw IllegalStateException()
                // firstOrNull waits for the first value of the flow; if the flow ends empty, the
                // name is stored as null.
                val userName = preferencesManager.userName.firstOrNull()
                val id = UUID.randomUUID().toString()
                // Two saves in the same second get the same number; only the random UUID above
                // keeps their ids apart.
                val ncrNumber = "NCR-${SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())}"
                // One timestamp is shared by detectedAt, createdAt and updatedAt, so the three
                // always match.
                val now = System.currentTimeMillis()
                database.nonConformanceDao().upsert(
                    NonConformanceEntity(
                        id = id,
                        ncrNumber = ncrNumber,
                        calibrationId = calibrationId,
                        assetId = assetId,
                        assetName = assetName,
                        type = s.type,
                        severity = s.severity,
                        description = s.description,
                        detectedById = userId,
                        detectedByName = userName,
                        detectedAt = now,
                        immediateAction = s.immediateAction.ifBlank { null },
                        organizationId = orgId,
                        syncStatus = "PENDING_UPLOAD",
                        createdAt = now,
                        updatedAt = now
                    )
                )
                // saved is already true when the callback runs.
                _state.update { it.copy(isSaving = false, saved = true) }
                onSuccess()
            } catch (e: Exception) {
                // The IllegalStateExceptions thrown above carry no message, so they show as "Save
                // failed".
                _state.update { it.copy(isSaving = false, error = e.message ?: "Save failed") }
            }
        }
    }
}
