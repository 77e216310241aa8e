/*
 * Lists the states of the update flow as a closed set. Available and ReadyToInstall both carry the
 * server's check response.
 */
package com.garrodor.ct100.core.update

import com.garrodor.ct100.data.remote.dto.UpdateCheckResponse
import java.io.File

sealed class UpdateState {
    data object Idle : UpdateState()
    data object Checking : UpdateState()
    data object NoUpdate : UpdateState()
    data class Available(val response: UpdateCheckResponse) : UpdateState()
    data class Downloading(val progress: Int) : UpdateState()
    /**
     * Holds the downloaded APK together with the response that offered it, so both stay available
     * when installing.
     */
    data class ReadyToInstall(val apkFile: File, val response: UpdateCheckResponse) : UpdateState()
    data class Error(val message: String) : UpdateState()
}
