/*
 * Turns each incoming push message into a notification that opens MainActivity when tapped, and
 * stores the latest registration token in a private preferences file. onMessageReceived takes the
 * title and body from the notification payload first and then from the data map. It picks one of
 * two channels from the data map's "priority" value and posts the notification through
 * NotificationManagerCompat. createNotificationChannels registers both channel ids that
 * onMessageReceived posts to, but nothing in this class calls it.
 */
package com.garrodor.ct100.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garrodor.ct100.MainActivity
import com.garrodor.ct100.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Push messages: each one shows a notification; a new token is kept where MainActivity keeps it.
 * Not injected: the component has no injector for it.
 */
class GarroDorMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // The title falls back from the notification payload to the data map and then to the app
        // name, so there is always a title.
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        // A message with no body in either place shows nothing, because the method returns before
        // anything is built.
        val body = message.notification?.body ?: message.data["body"] ?: return
        // Only the exact string "high" selects the alerts channel. Any other value, or a missing
        // key, goes to the general channel.
        val channel = if (message.data["priority"] == "high") CHANNEL_ALERTS else CHANNEL_GENERAL
        // Every message uses request code 0 and the same intent, so all notifications share one
        // PendingIntent. SINGLE_TOP reuses MainActivity if it is already on top.
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        try {
            // The id is the hash of the message id, or the hash of the body when there is no id. A
            // repeated id replaces the earlier notification instead of adding another; two id-less
            // messages with the same body also replace each other.
            NotificationManagerCompat.from(this).notify(message.messageId?.hashCode() ?: body.hashCode(), notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS was denied: the message is dropped.
        }
    }

    override fun onNewToken(token: String) {
        // apply() writes in the background, and each new token overwrites the previous one.
        getSharedPreferences("fcm", MODE_PRIVATE).edit().putString("token", token).apply()
    }

    companion object {
        const val CHANNEL_GENERAL = "garrodor_general"
        const val CHANNEL_ALERTS = "garrodor_alerts"

        fun createNotificationChannels(context: Context) {
            // If the system service is missing, the method returns quietly without creating any
            // channels.
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_GENERAL, "General", NotificationManager.IMPORTANCE_DEFAULT)
            )
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ALERTS, "Alerts", NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }
}
