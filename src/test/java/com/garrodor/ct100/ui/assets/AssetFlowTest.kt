/*
 * Runs the asset screens against the synced lab seed. It covers list search by typed text and by
 * scanner broadcast, the detail view's sections, and writing an NFC tag from the detail. Both
 * tests start with openSynced, so the list already holds the seeded assets. The tag test delivers
 * a discovered-tag intent to the activity, then checks the written id both in Room and in the
 * tag's NDEF record.
 */
package com.garrodor.ct100.ui.assets

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.test.platform.app.InstrumentationRegistry
import com.garrodor.ct100.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standins.NfcTagStandIn

class AssetFlowTest : AppTest() {

    @Test
    fun textSearchAndScannerBroadcastNarrowTheListAndTheDetailShowsItsSections() {
        openSynced("Assets", "AST-0001")
        type("Search", "torque")
        // The wait for AST-0001 to disappear shows the filter has applied. The word "torque" must
        // keep AST-0004 and drop AST-0003.
        waitFor { !shown("AST-0001") }
        assertTrue(shown("AST-0004") && !shown("AST-0003"))

        compose.onNode(hasSetTextAction().and(hasText("Search"))).performTextClearance()
        waitForText("AST-0001")
        // With the search cleared, a scanned code must narrow the list to the asset with that
        // number.
        app.sendBroadcast(Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_STATE", "ok").putExtra("SCAN_BARCODE1", "AST-0003"))
        waitFor { !shown("AST-0001") }
        assertTrue(shown("Type K Thermocouple Probe") && !shown("AST-0004"))

        click("Type K Thermocouple Probe")
        // The detail must show its section headers along with the manufacturer, the interval, the
        // location and the stored tag id.
        for (text in listOf("Details", "Calibration", "Location", "Omega", "365 days", "Lab B - Oven Room", "Tag ID: 04A23B1C5D8003")) {
            waitForText(text)
        }
    }

    @Test
    fun writingATagStoresItsIdOnTheAsset() {
        val scenario = openSynced("Assets", "AST-0001")
        click("Torque Wrench 20-100 Nm")
        waitForText("No NFC tag assigned")
        compose.onNodeWithText("Write NFC Tag").performScrollTo()
        click("Write NFC Tag")
        waitForText("Hold an NFC tag near the device")
        val tag = NfcTagStandIn.create(byteArrayOf(0x04, 0x11, 0x22, 0x33))
        // Delivering the discovery intent moves the dialog to its detected state, which shows the
        // tag's hex id.
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tag.discoveredIntent()) }
        waitForText("Tag detected: 04112233")

        click("Write NFC tag")
        waitForText("Tag written")
        assertEquals("04112233", runBlocking { database.assetDao().getById("asset-4") }!!.nfcTagId)
        // The record payload, read as raw bytes, must equal the asset string exactly, with no
        // extra leading bytes.
        assertEquals("garrodor:asset:asset-4:AST-0004", String(tag.ndefMessage.records[0].payload))
        click("Done")
        waitForText("Tag ID: 04112233")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
