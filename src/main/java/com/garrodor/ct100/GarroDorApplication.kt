/*
 * Starts the app-wide services once per process launch: it initializes WorkManager with the Hilt
 * worker factory, creates notification channels, schedules the periodic sync, then can open a
 * serial port. Each step has its own try, so a failure is logged and the later steps still run.
 * The injected fields are set during super.onCreate(), so every use of them comes after that call.
 */
package com.garrodor.ct100

import android.app.Application
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import com.garrodor.ct100.data.local.PreferencesManager
import com.garrodor.ct100.data.sync.SyncWorker
import com.garrodor.ct100.hardware.serial.SerialConfig
import com.garrodor.ct100.hardware.serial.SerialPortManager
import com.garrodor.ct100.service.GarroDorMessagingService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltAndroidApp
class GarroDorApplication : Hilt_GarroDorApplication(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var preferencesManager: PreferencesManager
    @Inject lateinit var serialPortManager: SerialPortManager

    override fun onCreate() {
        super.onCreate()
        try {
            WorkManager.initialize(this, workManagerConfiguration)
        } catch (e: IllegalStateException) {
            Log.i("GarroDorApplication", "WorkManager already initialized")
        } catch (e: Exception) {
            Log.e("GarroDorApplication", "WorkManager initialization failed", e)
        }
        try {
            GarroDorMessagingService.createNotificationChannels(this)
        } catch (e: Exception) {
            Log.e("GarroDorApplication", "Notification channel setup failed", e)
        }
        try {
            SyncWorker.enqueuePeriodicSync(this)
        } catch (e: Exception) {
            Log.e("GarroDorApplication", "Periodic sync scheduling failed", e)
        }
        // Auto-connect (Settings): the first serial port found is opened at start.
        CoroutineScope(Dispatchers.IO).launch {
            // first() takes only the current setting once, so changing it later has no effect
            // until the next launch.
            if (preferencesManager.autoConnectSerial.first()) {
                // If no ports are found, firstOrNull() gives null and nothing connects; otherwise
                // only the path is set, and SerialConfig keeps its defaults for everything else.
                serialPortManager.getAvailablePorts().firstOrNull()?.let { serialPortManager.connect(SerialConfig(devicePath = it)) }
            }
        }
    }

    /**
     * The getter builds a new configuration on each access and reads workerFactory, so it must
     * only run after injection.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(Log.INFO)
            .build()
}
