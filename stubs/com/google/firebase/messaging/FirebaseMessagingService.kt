// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no messages can arrive from
// Google's servers here): a plain android.app.Service whose onMessageReceived and onNewToken do
// nothing until a subclass overrides them; nothing calls them but the subclass's own caller (a test
// hands it a RemoteMessage built with RemoteMessage.Builder). It does not bind.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
