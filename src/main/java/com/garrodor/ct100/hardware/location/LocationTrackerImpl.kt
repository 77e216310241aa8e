/*
 * Supplies device positions from the fused location provider and converts each platform Location
 * into a GpsLocation. startTracking registers one callback for repeating high-accuracy updates on
 * the main looper, and that callback writes each fix into one state flow, which both lastLocation
 * and observeLocation expose. stopTracking unregisters the same callback, and the isTracking flag
 * keeps repeated start or stop calls from registering or removing it twice. getCurrentLocation
 * does not depend on tracking: it asks for a single fix and suspends until the provider's task
 * succeeds or fails.
 */
package com.garrodor.ct100.hardware.location

import android.content.Context
import android.location.Location
import android.os.Looper
import com.garrodor.ct100.domain.model.GpsLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class LocationTrackerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : LocationTracker {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val _lastLocation = MutableStateFlow<GpsLocation?>(null)
    override val lastLocation: StateFlow<GpsLocation?> = _lastLocation.asStateFlow()

    override val isAvailable: Boolean = true

    private var isTracking = false

    /**
     * Updates are requested every 30 seconds, may arrive as often as every 10 seconds, and are
     * only delivered after the device has moved at least 5 metres.
     */
    private val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 30_000L)
        .setMinUpdateIntervalMillis(10_000L)
        .setMinUpdateDistanceMeters(5f)
        .build()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result with no last location leaves the previous value in place, so lastLocation
            // keeps the most recent fix instead of going back to null.
            result.lastLocation?.let { location ->
                _lastLocation.value = location.toGpsLocation()
            }
        }
    }

    override fun startTracking() {
        // Returning early keeps a second call from registering the same callback again.
        if (isTracking) return
        isTracking = true
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun stopTracking() {
        // Unmatched calls never reach removeLocationUpdates.
        if (!isTracking) return
        isTracking = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * This is the same state as lastLocation, so a new collector at once receives the current fix,
     * or null before any fix, and then each change.
     */
    override fun observeLocation(): Flow<GpsLocation?> = _lastLocation.asStateFlow()

    @Suppress("MissingPermission")
    override suspend fun getCurrentLocation(): GpsLocation? =
        suspendCancellableCoroutine { cont ->
            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener { location ->
                    cont.resume(location?.toGpsLocation())
                }
                .addOnFailureListener {
                    // A failed lookup resolves to null rather than throwing, so callers see a
                    // failure and a missing fix the same way.
                    cont.resume(null)
                }
        }

    /**
     * Altitude and accuracy become null when the fix does not carry them, and the fix time in
     * epoch milliseconds becomes an Instant.
     */
    private fun Location.toGpsLocation(): GpsLocation =
        GpsLocation(
            latitude,
            longitude,
            if (hasAltitude()) altitude else null,
            if (hasAccuracy()) accuracy else null,
            Instant.ofEpochMilli(time)
        )
}
