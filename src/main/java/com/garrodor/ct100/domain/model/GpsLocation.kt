/*
 * Holds one timestamped position fix; altitude and accuracy are optional and default to null.
 */
package com.garrodor.ct100.domain.model

import java.time.Instant

data class GpsLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = null,
    val accuracy: Float? = null,
    val timestamp: Instant
)
