/*
 * Moshi-decoded reply to an update check; only updateAvailable is required, and every release
 * detail defaults to null when the key is absent.
 */
package com.garrodor.ct100.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCheckResponse(
    val updateAvailable: Boolean,
    val versionCode: Int? = null,
    val versionName: String? = null,
    val releaseNotes: String? = null,
    val fileSize: Long? = null,
    val sha256Hash: String? = null,
    val mandatory: Boolean? = null,
    val downloadUrl: String? = null,
)
