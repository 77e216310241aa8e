package com.garrodor.ct100.testing

import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.garrodor.ct100.GarroDorApplication
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.data.local.GarroDorDatabase
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.sync.SyncManager
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import labserver.LabServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part for app tests: a fresh lab server stand-in per test, the server URL preset as a
 * provisioned device would have it, a validated network, and the app started from its manifest.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var server: LabServer
    val app: GarroDorApplication get() = ApplicationProvider.getApplicationContext()
    val prefs by lazy { PreferencesManager(app) }

    @Before
    fun startHost() {
        server = LabServer.start(0, Path.of("target/lab-server.p12"), "changeit", Path.of("stubs/lab-seed.json"))
        // DataStore lives as long as the JVM: clear what an earlier test left.
        runBlocking {
            prefs.clearAll()
            prefs.setApiBaseUrl(server.baseUrl())
        }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(
            connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply {
                shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        )
        setFingerprintSensor(false)
    }

    @After
    fun stopHost() {
        server.stop()
        // WorkManager keeps its instance in static fields, which outlive this test's application
        // (Robolectric reuses the class loader): the next test's GarroDorApplication would find it
        // "already initialized" and its work would run with this test's HiltWorkerFactory and graph.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManagerTestInitHelper.closeWorkDatabase()
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // FileProvider caches each authority's roots, this test's data folders, in a static map too.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun setFingerprintSensor(available: Boolean) {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { settle() }

    /** Work on other threads (network, Room, WorkManager) is waited for while the UI idles. */
    fun settle(rounds: Int = 8) {
        repeat(rounds) {
            compose.waitForIdle()
            Thread.sleep(100)
        }
    }

    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        compose.waitUntil(timeoutMs) {
            Thread.sleep(20)
            condition()
        }
    }

    fun waitForText(text: String, timeoutMs: Long = 10_000) =
        waitFor(timeoutMs) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    fun type(label: String, value: String) = compose.onNode(hasSetTextAction().and(hasText(label))).performTextInput(value)

    fun click(text: String) = compose.onAllNodes(hasText(text))[0].performClick().also { settle() }

    /** Signs in through the login screen as the seed technician; the update dialog is put off. */
    fun signIn(email: String = "tech@northfield.example", password: String = "field123") {
        waitForText("Sign in")
        if (compose.onAllNodes(hasText("Later")).fetchSemanticsNodes().isNotEmpty()) click("Later")
        type("Email", email)
        type("Password", password)
        click("Sign in")
    }

    /** Signs in, pulls the lab's data with a full sync, and opens a Dashboard quick action at its first row. */
    fun openSynced(quickAction: String, firstRow: String): ActivityScenario<MainActivity> = launch().also {
        signIn()
        waitForText("Alex Morgan")
        val sync: SyncManager = singleton("syncManagerProvider")
        runBlocking { sync.performFullSync() }
        waitFor(30_000) { !sync.syncProgress.value.isSyncing }
        click(quickAction)
        waitForText(firstRow)
    }

    /** The app's own singletons, taken from its generated component (it has no accessors for tests). */
    fun <T> singleton(providerField: String): T {
        val component = app.generatedComponent()
        val field = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(component) as javax.inject.Provider<T>).get()
    }

    val database: GarroDorDatabase get() = singleton("provideDatabaseProvider")
}
