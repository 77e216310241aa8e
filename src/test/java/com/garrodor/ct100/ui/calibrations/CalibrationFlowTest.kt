/*
 * Exercises the calibration list, execution and NCR screens after a full sync of the lab seed.
 * Execution is driven point by point, and typed measured values are judged against each point's
 * tolerance. A shadowed temperature sensor's reading is shown and stored with each recorded point,
 * and completing the calibration writes the final result. Room is then read directly through the
 * app's DAOs to check what the screens persisted.
 */
package com.garrodor.ct100.ui.calibrations

import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import com.garrodor.ct100.testing.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

class CalibrationFlowTest : AppTest() {

    @Test
    fun searchAndStatusFilterNarrowTheList() {
        openSynced("Calibrations", "CAL-2026-0001")
        type("Search", "thermo")
        // The search "thermo" must leave only CAL-2026-0002 of the three seeded rows.
        waitFor { !shown("CAL-2026-0001") && !shown("CAL-2026-0003") }
        assertTrue(shown("CAL-2026-0002"))

        compose.onNode(hasSetTextAction().and(hasText("Search"))).performTextClearance()
        // With the search cleared, the COMPLETED status chip must leave only CAL-2026-0003.
        click("COMPLETED")
        waitFor { !shown("CAL-2026-0001") && !shown("CAL-2026-0002") }
        assertTrue(shown("CAL-2026-0003"))
    }

    @Test
    fun executionRecordsPassAndFailWithTheSensorReadingAndCompletesWithTheFinalResult() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val thermometer = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE)
        sensors.addSensor(thermometer)
        openSynced("Calibrations", "CAL-2026-0001")
        click("CAL-2026-0001")
        clickIcon("Execute") // the FAB's text is cleared from semantics (material3 1.3)
        waitForText("Point 1 of 3")
        // Events are sent only after the screen registers for the sensor.
        waitFor { sensors.listeners.isNotEmpty() }
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(thermometer, floatArrayOf(23.5f)).build())
        waitForText("23.5 °C")

        type("Measured value", "0.05") // nominal 0 bar, tolerance 0.1
        click("Record point")
        waitForText("Point 2 of 3")
        // 0.05 lies within 0.1 of 0, so the point just recorded shows PASS.
        assertTrue(shown("PASS"))
        // The second point is given 5.3, which must be judged FAIL.
        type("Measured value", "5.3")
        click("Record point")
        waitForText("Point 3 of 3")
        assertTrue(shown("FAIL"))

        // With one PASS, one FAIL and one unrecorded point, completing must give FAIL as the final
        // result. Both the detail screen and the stored row must show it.
        click("Complete calibration")
        click("Confirm")
        waitForText("COMPLETED") // back on the detail, with the final result
        assertTrue(shown("FAIL"))
        runBlocking {
            assertEquals("FAIL", database.calibrationDao().getById("cal-1")!!.result)
            val points = database.calibrationPointDao().getByCalibration("cal-1").first().associate { it.id to it.result }
            // Point 3 was never recorded, so its result stays null. One reading is stored per
            // recorded point, and both are 23.5.
            assertEquals(mapOf("pt-1" to "PASS", "pt-2" to "FAIL", "pt-3" to null), points)
            val readings = database.environmentalReadingDao().getByCalibration("cal-1").first()
            assertEquals(listOf(23.5, 23.5), readings.map { it.temperature })
        }
    }

    @Test
    fun procedureStepsShowInOrderAndAnNcrRaisedFromExecutionIsStoredAndListed() {
        openSynced("Calibrations", "CAL-2026-0001")
        click("CAL-2026-0001")
        clickIcon("Execute")
        clickIcon("Procedure")
        waitForText("Steps (5)")
        val steps = listOf(
            "Check the gauge for visible damage", "Mount the gauge vertically on the tester",
            "Exercise the gauge to full scale three times", "Record readings at 0, 5 and 10 bar rising and falling",
            "Compare deviations with the tolerance",
        )
        // Each step's text must appear exactly once, and the steps' vertical positions, read top
        // to bottom, must follow the list's order.
        val tops = steps.map { compose.onAllNodes(hasText(it)).fetchSemanticsNodes().single().positionInRoot.y }
        assertEquals(tops.sorted(), tops)
        clickIcon("Back")

        clickIcon("Raise NCR")
        waitForText("New NCR")
        // Saving with no description is refused with a required-field message.
        click("Save")
        waitForText("Description is required")
        type("Description", "Needle sticks near 5 bar")
        click("HIGH")
        click("Save")
        waitForText("Point 1 of 3") // back on execution
        // The NCR takes its asset from the calibration being executed and is stored pending
        // upload.
        val ncr = runBlocking { database.nonConformanceDao().getByCalibration("cal-1").first().single() }
        assertEquals(listOf("asset-2", "Pressure Gauge 0-10 bar", "HIGH", "PENDING_UPLOAD"),
            listOf(ncr.assetId, ncr.assetName, ncr.severity, ncr.syncStatus))

        clickIcon("Back")
        clickIcon("Back")
        // The NCR list must show the stored number and the asset's name.
        clickIcon("Non-conformances")
        waitForText(ncr.ncrNumber)
        assertTrue(shown("Pressure Gauge 0-10 bar"))
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Icon buttons are found by content description, taking the first match, and the UI is settled
     * after the click.
     */
    private fun clickIcon(description: String) {
        compose.onAllNodesWithContentDescription(description)[0].performClick()
        settle()
    }
}
