/*
 * Checks two background entry points that have no UI. The messaging service is built by
 * Robolectric and called directly, first with a data message and then with a new token. The
 * message must become one notification on a channel that exists, and the token must land in the
 * fcm shared preferences. The boot receiver is called twice, before and after kiosk mode is set in
 * prefs, to show that starting MainActivity depends on that flag.
 */
package com.garrodor.ct100.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.core.kiosk.BootReceiver
import com.garrodor.ct100.testing.AppTest
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushAndKioskStartTest : AppTest() {

    @Test
    fun pushMessagePostsANotificationOnTheAppsChannelAndANewTokenIsStored() {
        val service = Robolectric.setupService(GarroDorMessagingService::class.java)
        // Title and body arrive as data entries and must appear as the notification's title and
        // text extras.
        service.onMessageReceived(
            RemoteMessage.Builder("x@fcm").addData("title", "Work order assigned").addData("body", "WO-1001 is yours").build()
        )
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("garrodor_general", posted.channelId)
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        assertEquals("Work order assigned", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("WO-1001 is yours", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        service.onNewToken("token-42")
        assertEquals("token-42", app.getSharedPreferences("fcm", 0).getString("token", null))
    }

    @Test
    fun bootStartsTheAppOnlyInKioskMode() {
        // Kiosk mode is off after AppTest clears prefs, so this boot must start no activity.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedActivity)

        runBlocking { prefs.setKioskMode(true) }
        // With kiosk mode stored, the same boot intent must start MainActivity.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
