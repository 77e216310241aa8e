/*
 * Saves a captured photo for the entity named in the saved navigation state. savePhoto marks the
 * state as saving, reads a location, inserts a PhotoEntity marked PENDING_UPLOAD and then reports
 * the path as captured. The UI sees every change through the single _state flow, which onError
 * also writes.
 */
package com.garrodor.ct100.ui.photo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.entity.PhotoEntity
import com.garrodor.ct100.hardware.location.LocationTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PhotoCaptureViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val database: GarroDorDatabase,
    private val locationTracker: LocationTracker,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Seeded once: a missing entityType or entityId becomes an empty string, and camera permission
     * is read only at construction.
     */
    private val _state = MutableStateFlow(
        PhotoCaptureState(
            entityType = savedStateHandle["entityType"] ?: "",
            entityId = savedStateHandle["entityId"] ?: "",
            hasCameraPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        )
    )
    val state: StateFlow<PhotoCaptureState> = _state.asStateFlow()

    fun savePhoto(uri: Uri, filePath: String) {
        viewModelScope.launch {
            // Set before the location lookup and insert, so the whole save shows as in progress.
            _state.value = _state.value.copy(isSaving = true)
            // A null location is allowed and leaves both GPS fields null in the row.
            val location = locationTracker.getCurrentLocation()
            // One timestamp feeds both fileName and takenAt, so they always match, as in
            // photo_<millis>.jpg.
            val now = System.currentTimeMillis()
            // Each call gets a fresh random UUID, so saving twice stores two rows for the same
            // entity.
            database.photoDao().insert(
                PhotoEntity(
                    id = UUID.randomUUID().toString(),
                    entityType = _state.value.entityType,
                    entityId = _state.value.entityId,
                    filePath = filePath,
                    fileName = "photo_${now}.jpg",
                    mimeType = "image/jpeg",
                    gpsLatitude = location?.latitude,
                    gpsLongitude = location?.longitude,
                    takenAt = now,
                    syncStatus = "PENDING_UPLOAD"
                )
            )
            // Copies the current value, so an error set by onError during the save is kept.
            _state.value = _state.value.copy(
                isCaptured = true,
                photoPath = filePath,
                isSaving = false
            )
        }
    }

    /**
     * Sets only error and leaves isSaving and the other fields unchanged.
     */
    fun onError(message: String) {
        _state.value = _state.value.copy(error = message)
    }
}
