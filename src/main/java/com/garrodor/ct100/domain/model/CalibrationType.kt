/*
 * Enumerates five kinds of calibration, such as INITIAL, PERIODIC or REPAIR.
 */
package com.garrodor.ct100.domain.model

enum class CalibrationType { INITIAL, PERIODIC, ADJUSTMENT, VERIFICATION, REPAIR }
