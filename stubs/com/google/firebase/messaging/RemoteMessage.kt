// Stand-in for Firebase Cloud Messaging's RemoteMessage (no messages can arrive from Google's
// servers here): a message's data payload, a map of strings. Built with
// RemoteMessage.Builder(to).addData(key, value).build(); the address is not kept.
package com.google.firebase.messaging

class RemoteMessage private constructor(val data: Map<String, String>) {

    class Builder(to: String) {
        private val data = LinkedHashMap<String, String>()

        fun addData(key: String, value: String): Builder = apply { data[key] = value }

        fun build(): RemoteMessage = RemoteMessage(LinkedHashMap(data))
    }
}
