/*
 * Turns incoming Firebase data messages whose "type" is "new-reply" into a local notification that
 * opens BlankLauncherActivity, and ignores every other message type. onMessageReceived builds the
 * launch intent and its PendingIntent, then the notification. On Android O and later it makes sure
 * the "messages" channel exists before posting. Because the notification id is fixed, a new reply
 * notification replaces the one already shown. Token refreshes are received but not acted on.
 */
package com.soltalio.rply.cloud.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cylerel.snapreply.R
import com.soltalio.rply.ui.screen.BlankLauncherActivity
import splitties.init.appCtx

class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(msg: RemoteMessage) {

        val notificationType = msg.data["type"]

        if (notificationType == "new-reply") {

            // A "new-reply" payload must carry a "message" entry; if it is missing, the !! throws
            // a NullPointerException and no notification is posted.
            val messageTitle = msg.data[FCM_DATA_MESSAGE]!!

            val intent = Intent(this, BlankLauncherActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_UPDATE_CURRENT
            // alone.
            val pendingIntentFlags =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            // Request code 0 and the same intent each time mean the existing PendingIntent is
            // reused, with its extras updated, rather than a new one being added.
            val pendingIntent: PendingIntent =
                PendingIntent.getActivity(this, 0, intent, pendingIntentFlags)

            val builder = NotificationCompat.Builder(this, CHANNEL_MESSAGES).apply {
                setSmallIcon(R.drawable.rply_notification_icon)
                setContentTitle(getString(R.string.notification_new_replies_title))
                setContentText(getString(R.string.notification_new_replies_content, messageTitle))
                setContentIntent(pendingIntent)
            }

            // Notification channels exist only from API 26 (O). Creating a channel with an id that
            // already exists does not add a duplicate, so running this on every message is
            // harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    CHANNEL_MESSAGES,
                    getString(R.string.notification_channel_messages),
                    NotificationManager.IMPORTANCE_DEFAULT
                )

                val notificationManager =
                    appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                notificationManager.createNotificationChannel(notificationChannel)

            }


            val notificationManager =
                appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // A fixed id means each new-reply notification overwrites the previous one instead of
            // stacking.
            val notificationId = 0
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Intentionally empty: a refreshed token is not stored or sent anywhere.
     */
    override fun onNewToken(token: String) {
    }

    companion object {
        private const val FCM_DATA_MESSAGE = "message"
        private const val CHANNEL_MESSAGES = "messages"
    }
}
