// Stand-in for Kotpref's initializer module (com.chibatching.kotpref:initializer, not served):
// the androidx.startup Initializer that hands the application context to Kotpref at start.
package com.chibatching.kotpref.initializer

import android.content.Context
import androidx.startup.Initializer
import com.chibatching.kotpref.Kotpref

class KotprefInitializer : Initializer<Kotpref> {
    override fun create(context: Context): Kotpref {
        Kotpref.init(context)
        return Kotpref
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
