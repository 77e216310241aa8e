/*
 * Declares the device position contract: a latest-fix state, a stream of fixes, a one-shot lookup,
 * and start and stop of continuous updates.
 */
package com.garrodor.ct100.hardware.location

import com.garrodor.ct100.domain.model.GpsLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LocationTracker {
    val isAvailable: Boolean
    val lastLocation: StateFlow<GpsLocation?>
    fun observeLocation(): Flow<GpsLocation?>
    suspend fun getCurrentLocation(): GpsLocation?
    fun startTracking()
    fun stopTracking()
}
