/*
 * Lists the states a SyncRecord can be in, from synced through pending to conflict or error.
 */
package com.garrodor.ct100.domain.model

enum class SyncStatus {
    SYNCED,
    PENDING_UPLOAD,
    PENDING_DOWNLOAD,
    CONFLICT,
    ERROR
}
