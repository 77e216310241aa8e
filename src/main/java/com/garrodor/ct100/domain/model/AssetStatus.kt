/*
 * Enumerates the five states an Asset's status can take; new Assets default to ACTIVE.
 */
package com.garrodor.ct100.domain.model

/**
 * Asset status enum.
 */
enum class AssetStatus {
    ACTIVE,
    INACTIVE,
    IN_CALIBRATION,
    OUT_OF_SERVICE,
    RETIRED
}
