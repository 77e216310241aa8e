/*
 * Drives the app's hardware paths end to end under Robolectric. Each test feeds a shadowed device
 * input and checks where it lands. The scanner test sends result broadcasts and reads back the
 * trigger broadcast. The NFC test hands a discovered-tag intent to the foreground-dispatch
 * activity, then calls NfcHardwareManager directly. The fingerprint test ends a BiometricPrompt
 * session with an error. The execution test pushes sensor events, a GPS fix and a camera result,
 * then reads the stored photo row. AppTest supplies the lab server, prefs, launch, sign-in and the
 * app's singletons taken from its component.
 */
package com.garrodor.ct100.hardware

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.biometrics.BiometricPrompt
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.provider.MediaStore
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.platform.app.InstrumentationRegistry
import com.garrodor.ct100.data.sync.SyncManager
import com.garrodor.ct100.hardware.nfc.NfcHardwareManager
import com.garrodor.ct100.hardware.nfc.NfcWriteResult
import com.garrodor.ct100.testing.AppTest
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSensor
import standins.NfcTagStandIn

class HardwareTest : AppTest() {

    @Test
    fun scannerBroadcastReachesTheScanScreenAndItsButtonTriggersTheScanner() {
        launch()
        signIn()
        waitForText("Alex Morgan")
        compose.onNodeWithContentDescription("Scan barcode").performClick()
        waitForText("No scan yet")
        // A failed read is sent, then a good one. Only the ok state may count, so the screen must
        // end on AST-0002 with a count of 1, not 2.
        fun scan(state: String, code: String) = app.sendBroadcast(
            Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_STATE", state).putExtra("SCAN_BARCODE1", code)
        )
        scan("fail", "MISREAD")
        scan("ok", "AST-0002")
        waitForText("AST-0002")
        waitForText("Scans: 1")

        // Pressing the screen's button must emit the trigger broadcast, which is read back as the
        // last one the shadowed application recorded.
        click("Scan barcode")
        assertEquals("nlscan.action.SCANNER_TRIG", shadowOf(app).broadcastIntents.last().action)
        // Opened again, the screen shows no earlier scan.
        compose.onNodeWithContentDescription("Back").performClick()
        // settle lets navigation finish before the icon is looked up again, and the reopened
        // screen must start empty.
        settle()
        compose.onNodeWithContentDescription("Scan barcode").performClick()
        settle()
        compose.onNodeWithText("No scan yet").assertExists()
    }

    @Test
    fun nfcDispatchReachesTheManagerAndAssetRecordIsWrittenToTheTag() {
        // The feature flag and the enabled adapter are set before launch, so the activity
        // registers for foreground dispatch. hold() checks this through enabledActivity.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(app)
        shadowOf(adapter).setEnabled(true)
        val scenario = launch()
        val nfc = singleton<NfcHardwareManager>("nfcHardwareManagerImplProvider")
        // With no tag discovered yet, a write returns failure with the hold-near message.
        assertEquals(
            NfcWriteResult(false, "No NFC tag detected. Hold tag near device."),
            runBlocking { nfc.writeAssetTag("", "asset-4", "AST-0004") },
        )

        val tag = NfcTagStandIn.create(byteArrayOf(0x04, 0x11, 0x22, 0x33))
        // Each hold delivers the discovery intent through onNewIntent, the way a
        // foreground-dispatch activity receives it; the manager reads the tag after this.
        fun hold() = scenario.onActivity {
            assertSame(it, shadowOf(adapter).enabledActivity)
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tag.discoveredIntent())
        }
        hold()
        // The tag id is the upper-case hex of the id bytes, so 04 11 22 33 gives 04112233.
        assertEquals("04112233", runBlocking { nfc.readTag() }!!.tagId)
        // A write naming a different tag id is refused, and the matching id succeeds, leaving
        // exactly one MIME record on the tag.
        assertFalse(runBlocking { nfc.writeAssetTag("04AABBCC", "asset-4", "AST-0004") }.success)
        assertTrue(runBlocking { nfc.writeAssetTag("04112233", "asset-4", "AST-0004") }.success)
        assertEquals("application/vnd.garrodor.asset", tag.ndefMessage.records.single().toMimeType())

        // Holding the tag again reads back what was written. The payload joins a fixed prefix, the
        // asset id and the asset number with colons.
        hold()
        assertEquals("garrodor:asset:asset-4:AST-0004", runBlocking { nfc.readTag() }!!.payload)

        // NFC switched off in the system settings.
        shadowOf(adapter).setEnabled(false)
        // The manager learns of the change through the adapter state broadcast, and settle lets it
        // be handled before isAvailable is read.
        app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
        settle()
        assertFalse(nfc.isAvailable)
    }

    @Test
    fun fingerprintErrorKeepsTheLoginScreenWithTheSensorsMessage() {
        // The sensor reports as available, and fingerprint sign-in is enabled on stored
        // credentials, before launch, so the login screen offers fingerprint sign-in.
        setFingerprintSensor(true)
        runBlocking {
            prefs.saveAuthData("stored-token", "stored-refresh", "user-1", "tech@northfield.example", "Alex Morgan", "TECHNICIAN", "org-1")
            prefs.setFingerprintEnabled(true)
        }
        launch()
        waitForText("Sign in with fingerprint")
        // An update dialog may cover the screen, so it is dismissed only when it is shown.
        if (compose.onAllNodes(hasText("Later")).fetchSemanticsNodes().isNotEmpty()) click("Later")
        click("Sign in with fingerprint")
        // A lockout error must surface the prompt's own text while the app stays on the login
        // screen instead of reaching the dashboard.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        waitForText("Too many attempts")
        waitForText("Sign in to your lab account")
    }

    @Test
    fun executionShowsEachSensorInItsFieldAndAPhotoIsStoredWithTheFedLocation() {
        // Location and camera permission are granted up front, so no permission dialog interrupts
        // the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // Only humidity and pressure sensors are added, and the execution screen must show each in
        // its own field with its unit.
        val humidity = ShadowSensor.newInstance(Sensor.TYPE_RELATIVE_HUMIDITY).also(sensors::addSensor)
        val pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE).also(sensors::addSensor)
        val scenario = launch()
        signIn()
        waitForText("Alex Morgan")
        val sync = singleton<SyncManager>("syncManagerProvider")
        runBlocking { sync.performFullSync() }
        // The wait needs both conditions: syncing has ended and cal-2 is in Room. This way the
        // list opened next has the row.
        waitFor { !sync.syncProgress.value.isSyncing && runBlocking { database.calibrationDao().getById("cal-2") } != null }

        click("Calibrations")
        click("CAL-2026-0002")
        compose.onNodeWithContentDescription("Resume").performClick()
        // Events are sent only once the screen has registered its listeners; events sent earlier
        // would reach no listener.
        waitFor { sensors.listeners.isNotEmpty() }
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(humidity, floatArrayOf(45f)).build())
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, floatArrayOf(101.3f)).build())
        waitForText("45.0 %")
        waitForText("101.3 kPa")

        // A GPS fix at set coordinates is fed before the photo is taken, and the stored row must
        // carry exactly these values.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.4808; longitude = -2.2426; time = System.currentTimeMillis() }
        )
        compose.onNodeWithContentDescription("Photo").performClick()
        click("Take photo")
        scenario.onActivity { activity ->
            val camera = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // The host answers as the camera app: it writes the picture to the file the app shared.
            val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            // The shared Uri's last segment names the file under filesDir/photos. Four bytes are
            // written there before RESULT_OK is returned.
            File(app.filesDir, "photos/${output.lastPathSegment}").writeBytes(byteArrayOf(-1, -40, -1, -39))
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        }
        waitForText("Photo saved")

        // Exactly one photo must be pending upload. It must be tied to calibration cal-2 with the
        // fed coordinates, and its file must hold the four bytes written above.
        val photo = runBlocking { database.photoDao().getPendingUpload() }.single()
        assertEquals(listOf("calibration", "cal-2", 53.4808, -2.2426), listOf(photo.entityType, photo.entityId, photo.gpsLatitude, photo.gpsLongitude))
        assertEquals(4L, File(photo.filePath).length())
    }
}
