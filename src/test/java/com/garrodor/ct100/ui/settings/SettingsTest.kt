/*
 * Tests the Settings screen in the running app: server URL, theme, sync interval, serial devices
 * and device info. openSettings signs in and opens the screen. Helpers read a text's drawn colour
 * from its layout result and list the enqueued periodic sync intervals from WorkManager. Another
 * helper finds the screen's SettingsViewModel by walking the navigation back stack's view-model
 * stores reflectively. The serial test connects a pseudo-terminal and checks the port's stop bits
 * with the host's stty.
 */
package com.garrodor.ct100.ui.settings

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.hardware.serial.SerialConfig
import com.garrodor.ct100.hardware.serial.SerialPortManager
import com.garrodor.ct100.testing.AppTest
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import labserver.LabServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standins.SerialPortStandIn

class SettingsTest : AppTest() {

    private fun openSettings(): ActivityScenario<MainActivity> = launch().also {
        signIn()
        waitForText("Alex Morgan")
        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
    }

    /**
     * Rows further down are scrolled into view first; click also settles afterwards.
     */
    private fun scrollClick(text: String) {
        compose.onNodeWithText(text).performScrollTo()
        click(text)
    }

    /**
     * The dialog's only text field is found by its set-text action and cleared before the new URL
     * is typed.
     */
    private fun saveServerUrl(url: String) {
        click("CT100 Server")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(url)
        click("Save")
    }

    /**
     * GetTextLayoutResult fills the list with the text's layout, whose style colour is what the
     * theme applied.
     */
    private fun textColor(text: String): Color {
        val layout = mutableListOf<TextLayoutResult>()
        compose.onAllNodes(hasText(text))[0].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout.single().layoutInput.style.color
    }

    /**
     * Only ENQUEUED work under the unique name counts, so a replaced request drops out. Each
     * interval is converted from milliseconds to minutes.
     */
    private fun periodicSyncMinutes(): List<Long> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("garrodor_periodic_sync").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .map { TimeUnit.MILLISECONDS.toMinutes(it.periodicityInfo!!.repeatIntervalMillis) }

    /** The SettingsViewModel of the Settings entry on the NavHost's back stack (the one the screen uses). */
    private fun settingsViewModel(scenario: ActivityScenario<MainActivity>): SettingsViewModel {
        lateinit var found: SettingsViewModel
        scenario.onActivity { activity ->
            val store = activity.viewModelStore
            // The activity's store holds a NavControllerViewModel that keeps one ViewModelStore
            // per back stack entry in a private map, which is read here.
            val nav = store.keys().map { store[it]!! }.single { it.javaClass.simpleName == "NavControllerViewModel" }
            @Suppress("UNCHECKED_CAST")
            val entries = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
            // single() requires exactly one SettingsViewModel across all entries.
            found = entries.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<SettingsViewModel>().single()
        }
        return found
    }

    @Test
    fun serverUrlFromTheDialogTakesTheNextCallAndPlainHttpFallsBack() {
        openSettings()
        waitForText("✓ Connected")
        // A second server on its own port shows the saved URL is used for the next call, which is
        // seen as its health request.
        val second = LabServer.start(0, Path.of("target/lab-server.p12"), "changeit", Path.of("stubs/lab-seed.json"))
        try {
            saveServerUrl(second.baseUrl())
            waitForText(second.baseUrl())
            waitFor { second.lastPath() == "/api/v1/health" }
            waitForText("✓ Connected")

            // A plain http address is not kept, and the displayed URL must become the fixed https
            // address waited for next.
            saveServerUrl("http://localhost:${second.port()}/api/v1/")
            waitForText("https://lab.example/api/v1/")
        } finally {
            second.stop()
        }
    }

    @Test
    fun darkModeSwitchesTheThemeAndANewSyncIntervalReplacesThePeriodicWork() {
        openSettings()
        // The label's colour follows the theme: the light onSurface before the switch and the dark
        // onSurface after. The preference must also be stored.
        assertEquals(lightColorScheme().onSurface, textColor("Dark Mode"))
        scrollClick("Dark Mode")
        waitFor { textColor("Dark Mode") == darkColorScheme().onSurface }
        assertTrue(runBlocking { prefs.darkMode.first() })

        // The default periodic sync runs every 15 minutes. Choosing 120 must leave a single
        // enqueued request at 120.
        assertEquals(listOf(15L), periodicSyncMinutes())
        scrollClick("Sync interval")
        click("120 minutes")
        waitForText("Every 120 minutes")
        waitFor { periodicSyncMinutes() == listOf(120L) }
    }

    @Test
    fun connectedDevicesRowListsTheScanAndConnectsTheSerialStandIn() {
        val scenario = openSettings()
        val serial = singleton<SerialPortManager>("serialPortManagerImplProvider")
        scrollClick("Scan...")
        // The scan lists /dev/ttyS* and /dev/ttyUSB*, whatever this machine has; the row shows exactly that.
        serial.getAvailablePorts().ifEmpty { listOf("No serial ports found") }.forEach { waitForText(it) }

        // A pseudo-terminal is not among them, so it is connected the way a port row does it.
        SerialPortStandIn.start(mapOf("*IDN?" to "GARRODOR,REF-100,1.0")).use { port ->
            try {
                // The port is connected through the screen's own view model, the same call a port
                // row makes.
                settingsViewModel(scenario).connectDevice(port.devicePath)
                waitForText("Connected")
                // The command is sent, and the reply configured for it must come back.
                assertEquals("GARRODOR,REF-100,1.0", runBlocking { serial.sendCommand("*IDN?") })
                // Unprompted output from the port must reach the received-data flow, which is
                // checked through its replayCache.
                port.emit("21.5 C\r\n")
                waitFor { serial.getReceivedData().replayCache.any { String(it.data).contains("21.5 C") } }
                // Connecting again with two stop bits sets them on the port (a pseudo-terminal keeps no parity).
                assertTrue(runBlocking { serial.connect(SerialConfig(port.devicePath, stopBits = 2)) })
                // stty -a prints the terminal's flags, and the flag cstopb being set means two
                // stop bits.
                val stty = ProcessBuilder("stty", "-a", "-F", port.devicePath).start().inputStream.bufferedReader().readText()
                assertTrue(stty, "cstopb" in stty.split(Regex("[\\s;]+")))
            } finally {
                // Disconnect runs even when an assertion fails, before the port is closed.
                serial.disconnect()
            }
            // Once disconnected, send must return false.
            assertFalse(runBlocking { serial.send("*IDN?\r\n".toByteArray()) })
        }
    }

    @Test
    fun deviceInfoShowsTheShadowedHardwareAndTheSignedInUser() {
        // NFC shows as available through the shadowed feature and adapter, while fingerprint is
        // off from AppTest's setup.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        openSettings()
        scrollClick("Device Info")
        waitForText("Name: Alex Morgan")
        listOf(
            "NFC: Available", "Barcode scanner: Available", "Fingerprint: Not available",
            "Email: tech@northfield.example", "Organisation: Northfield Calibration Lab",
        ).forEach { compose.onNodeWithText(it).assertExists() }
    }
}
