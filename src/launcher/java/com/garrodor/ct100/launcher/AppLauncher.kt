package com.garrodor.ct100.launcher

import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: Robolectric is the app's host. MainActivity is not built yet (pom.xml's exclusion list). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLauncher {
    @Test
    fun start() {
        println("The app can't start yet: MainActivity and GarroDorApplication are still in pom.xml's exclusion list.")
    }
}
