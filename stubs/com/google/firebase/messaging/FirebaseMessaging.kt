// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the real token needs Google's servers
// and Play services, which cannot be had here). One shared instance; its token is an id made locally
// once per process (random, 32 hex digits), handed out as an already-complete Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val localToken: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
