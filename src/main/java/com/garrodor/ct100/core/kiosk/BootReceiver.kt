package com.garrodor.ct100.core.kiosk

import android.content.Context
import android.content.Intent
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.data.local.PreferencesManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Kiosk start: after boot, with kiosk mode on, the app opens by itself.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var preferencesManager: PreferencesManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        if (runBlocking { preferencesManager.kioskMode.first() }) {
            context.startActivity(
                Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
