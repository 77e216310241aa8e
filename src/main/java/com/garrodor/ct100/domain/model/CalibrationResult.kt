/*
 * Lists the four outcomes a calibration point's result field can hold.
 */
package com.garrodor.ct100.domain.model

enum class CalibrationResult { PASS, FAIL, PASS_WITH_ADJUSTMENT, LIMITED }
