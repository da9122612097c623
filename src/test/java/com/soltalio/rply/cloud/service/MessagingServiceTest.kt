/*
 * Feeds data-only push messages to MessagingService and inspects what the notification manager
 * recorded. Each message is built from key-value pairs and passed straight to onMessageReceived on
 * a service that Robolectric has created. A "new-reply" type must post exactly one notification on
 * the "messages" channel, and tapping it opens the launcher. Any other type posts nothing.
 */
package com.soltalio.rply.cloud.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.soltalio.rply.ui.screen.BlankLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    /**
     * These are getters, so each use looks up the application and its services afresh.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val manager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications get() = shadowOf(manager)

    private fun receive(vararg data: Pair<String, String>) {
        // The fold adds each pair as a data entry, so the keys and values reach the service
        // exactly as given.
        val message = data.fold(RemoteMessage.Builder("rply@fcm.example")) { builder, (key, value) -> builder.addData(key, value) }.build()
        // create() runs the service's onCreate before the message is handed over directly, with no
        // delivery through the platform.
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(message)
    }

    @Test
    fun newReplyPostsMessagesNotificationThatOpensTheLauncher() {
        receive("type" to "new-reply", "message" to "What do you think of my hat?")

        // single() fails unless exactly one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals("messages", notification.channelId)
        assertEquals("Messages", manager.getNotificationChannel("messages").name)
        assertEquals("New reply", notification.extras.getString(Notification.EXTRA_TITLE))
        // The body quotes the message text from the data payload.
        assertEquals("Someone replied to \"What do you think of my hat?\"", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Sending the content intent makes the shadow application record the activity start, and
        // nextStartedActivity reads that record.
        notification.contentIntent.send()
        val started = shadowOf(context).nextStartedActivity
        assertEquals(ComponentName(context, BlankLauncherActivity::class.java), started.component)
    }

    @Test
    fun messageOfAnotherTypePostsNothing() {
        receive("type" to "promotion", "message" to "Half price")

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
