package com.selbevia.rply.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.AppInitializer

/**
 * The host's part that Robolectric skips: Android creates the manifest's content providers
 * (Firebase's and androidx.startup's initialisers) before Application.onCreate.
 * Robolectric uses this class in place of RplyApp.
 */
class TestRplyApp : RplyApp() {
    override fun onCreate() {
        // Each app is a new process on Android, where androidx.startup runs its initialisers anew.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach { providerInfo ->
            val provider = Class.forName(providerInfo.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, providerInfo)
        }
        super.onCreate()
    }
}
