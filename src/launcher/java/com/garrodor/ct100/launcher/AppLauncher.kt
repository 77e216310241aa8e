package com.garrodor.ct100.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.garrodor.ct100.GarroDorApplication
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.data.local.PreferencesManager
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import labserver.LabServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start: Robolectric hosts the app. This does the host's part only: it starts the lab server
 * stand-in, presets the server URL setting to it (as provisioning a device would), gives the host a
 * network, launches
 * GarroDorApplication and MainActivity from the manifest, lets the UI settle, prints the texts on
 * screen and writes a screenshot to target/app-start.png.
 *
 * A user's input may be given as the system property ct100.steps, a comma-separated list run in
 * turn: "type:LABEL=VALUE" types into the field labelled LABEL, any other entry clicks the node with
 * that text or content description. After each step the screen is printed and saved as
 * target/app-step-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = LabServer.start(0, Path.of("target/lab-server.p12"), "changeit", Path.of("stubs/lab-seed.json"))
        try {
            val app = ApplicationProvider.getApplicationContext<GarroDorApplication>()
            runBlocking { PreferencesManager(app).setApiBaseUrl(server.baseUrl()) }
            // The host's network: connected and validated, as WorkManager's network constraint wants.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(
                connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().apply {
                    shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            )
            println("Lab server stand-in: ${server.baseUrl()}")
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            settle()
            show(scenario, "app-start")

            System.getProperty("ct100.steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .forEachIndexed { i, step ->
                    println("> $step")
                    if (step.startsWith("type:")) {
                        val (label, value) = step.removePrefix("type:").split('=', limit = 2)
                        compose.onNode(hasSetTextAction().and(hasText(label))).performTextInput(value)
                    } else {
                        val node = compose.onAllNodes(hasText(step).or(hasContentDescription(step)))[0]
                        runCatching { node.performScrollTo() } // only inside a scrolling container
                        node.performClick()
                    }
                    settle()
                    show(scenario, "app-step-${i + 1}")
                }
            scenario.close()
        } finally {
            server.stop()
        }
    }

    /** Network and database work runs on other threads: idle the UI until they are done. */
    private fun settle() {
        repeat(10) {
            compose.waitForIdle()
            Thread.sleep(150)
        }
    }

    private fun show(scenario: ActivityScenario<MainActivity>, name: String) {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "($it)" }
            node.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("---- $name: texts on screen ----")
        texts.forEach { println("  $it") }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("---- screenshot: target/$name.png")
    }
}
