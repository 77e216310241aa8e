/*
 * Holds the photo screen's state: the target entity, the saved file path, save progress, any error
 * and camera permission.
 */
package com.garrodor.ct100.ui.photo

data class PhotoCaptureState(
    val entityType: String = "",
    val entityId: String = "",
    val isCaptured: Boolean = false,
    val photoPath: String? = null,
    val isSaving: Boolean = false,
    val error: String? = null,
    val hasCameraPermission: Boolean = false,
)
