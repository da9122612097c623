/*
 * Sets up app-wide services when the process starts and holds the Kodein container that the rest
 * of the app resolves its features, repositories and platform services from. onCreate stops early
 * if required splits are missing. Otherwise it sets up crash reporting, MVICore logging
 * middleware, downloadable emoji fonts and Paper storage. The container imports a base module
 * first and then a release module whose repository bindings may override it. endSession rebuilds
 * that container in place, so callers holding RplyApp keep using the same kodein object.
 */
package com.selbevia.rply.app

import android.app.Application
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.badoo.mvicore.consumer.middleware.LoggingMiddleware
import com.badoo.mvicore.consumer.middlewareconfig.MiddlewareConfiguration
import com.badoo.mvicore.consumer.middlewareconfig.Middlewares
import com.badoo.mvicore.consumer.middlewareconfig.WrappingCondition
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soltalio.rply.R
import com.soltalio.rply.cloud.billing.GooglePlayBillingServiceImpl
import com.soltalio.rply.cloud.repository.DefaultAuthService
import com.soltalio.rply.cloud.repository.FirestoreRepositoryImpl
import com.soltalio.rply.cloud.repository.UserRepositoryImpl
import com.soltalio.rply.core.definitions.AnalyticsEventTracker
import com.soltalio.rply.core.definitions.AuthService
import com.soltalio.rply.core.definitions.BillingService
import com.soltalio.rply.core.definitions.CrashTacker
import com.soltalio.rply.core.definitions.LocalRepository
import com.soltalio.rply.core.definitions.Preferences
import com.soltalio.rply.core.definitions.RemoteRepository
import com.soltalio.rply.core.definitions.SchedulerProvider
import com.soltalio.rply.core.definitions.UserRepository
import com.soltalio.rply.core.feature.InboxFeature
import com.soltalio.rply.core.feature.LoginFeature
import com.soltalio.rply.core.feature.MenuDialogFeature
import com.soltalio.rply.core.feature.NewMessageFeature
import com.soltalio.rply.core.feature.RatingDialogFeature
import com.soltalio.rply.core.feature.ReplyFeature
import com.soltalio.rply.core.feature.ReportFeature
import com.soltalio.rply.data.model.MyObjectBox
import com.soltalio.rply.data.repository.CrashlyticsNonFatalTracker
import com.soltalio.rply.data.repository.FirebaseAnalyticsEventTracker
import com.soltalio.rply.data.repository.LocalRepositoryImpl
import com.soltalio.rply.data.repository.PreferencesImpl
import com.soltalio.rply.data.repository.SchedulerProviderImpl
import io.objectbox.BoxStore
import io.paperdb.Paper
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.conf.ConfigurableKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.binding
import org.kodein.di.generic.constant
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.generic.with

open class RplyApp : Application(), KodeinAware {
  override fun onCreate() {
    val missingSplitsManager = MissingSplitsManagerFactory.create(this)
    // When required splits are missing, Play Core disables the app, and returning here skips every
    // later setup step, including super.onCreate.
    if (missingSplitsManager.disableAppIfMissingRequiredSplits()) {
      return
    }
    super.onCreate()
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    // The result is a ConnectionResult code, where SUCCESS means usable, checked against the Play
    // Services version this app was built with.
    val resultGoogle = googleApiAvailability.isGooglePlayServicesAvailable(
      this,
      GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
    )
    // Stored as a custom key so that every later crash or non-fatal report shows whether Play
    // Services was usable on the device.
    FirebaseCrashlytics.getInstance().setCustomKey("PLAY_SERVICES_AVAILABLE", resultGoogle.toString())
    // The Always condition wraps every MVICore consumer, so each feature's wishes, states and news
    // are logged to Logcat under the tag MOVL.
    Middlewares.configurations.add(
      MiddlewareConfiguration(
        condition = WrappingCondition.Always,
        factories = listOf(
          { consumer ->
            LoggingMiddleware(
              consumer,
              { message: String -> Log.d("MOVL", message) }
            )
          }
        )
      )
    )
    // Asks the Google Play Services font provider for the emoji font, and the certificate array
    // lets the system verify that provider's signature.
    val fontRequest = FontRequest(
      "com.google.android.gms.fonts",
      "com.google.android.gms",
      "Noto Color Emoji Compat",
      com.cylerel.snapreply.R.array.com_google_android_gms_fonts_certs
    )
    val config = FontRequestEmojiCompatConfig(this, fontRequest)
    // With replace-all on, EmojiCompat renders every emoji it knows with the downloaded font, not
    // only the ones the system font lacks.
    config.setReplaceAll(true)
    EmojiCompat.init(config)
    // Paper must be initialized with a context before any Paper.book call reads or writes data.
    Paper.init(this)
  }

  /**
   * Kodein creates each singleton lazily on its first retrieval, and features built with kodein
   * resolve their own dependencies from this container.
   */
  val baseModule = Kodein.Module(name = "BasicDependencies") {
    bind<SchedulerProvider>() with singleton { SchedulerProviderImpl() }
    bind() from singleton {
      applicationContext
    }
    bind() from singleton {
      // There is a single ObjectBox store for the whole process, and endSession keeps this
      // instance across sign-outs.
      MyObjectBox.builder().androidContext(applicationContext).build()
    }
    bind() from singleton {
      InboxFeature(kodein)
    }
    bind() from singleton {
      NewMessageFeature(kodein)
    }
    bind() from singleton {
      LoginFeature(kodein)
    }
    bind() from singleton {
      ReportFeature(kodein)
    }
    bind() from singleton {
      MenuDialogFeature(kodein)
    }
    bind() from singleton {
      ReplyFeature()
    }
    bind() from singleton {
      RatingDialogFeature(kodein)
    }
    bind<AnalyticsEventTracker>() with singleton {
      FirebaseAnalyticsEventTracker(applicationContext)
    }
    // Exposes the reflected public fields of R.string, one per string resource id, under the tag
    // fields.
    constant(tag = "fields") with R.string::class.java.getFields()
    bind<BillingService>() with singleton {
      GooglePlayBillingServiceImpl()
    }
    bind<CrashTacker>() with singleton {
      CrashlyticsNonFatalTracker()
    }
    bind<Preferences>() with singleton {
      PreferencesImpl()
    }
  }

  /**
   * The container must be mutable because endSession calls clear and addConfig on it.
   */
  override val kodein = ConfigurableKodein(mutable = true).apply {
    addImport(baseModule, allowOverride = false)
    addImport(releaseModule , allowOverride = true)
  }

  /**
   * Called on sign-out: every singleton but the BoxStore is made anew on its next use, so the next
   * sign-in gets features and user data of its own account. The one BoxStore stays open.
   */
  fun endSession() {
    // The container is constructed before it is cleared, so its bindings and the existing BoxStore
    // instance are still there to copy.
    val session = kodein.getOrConstruct()
    kodein.clear()
    // The new configuration extends the old container, and its retained BoxStore is what the
    // release LocalRepository gets again.
    kodein.addConfig { extend(session, copy = Copy.allBut { ignore the binding<BoxStore>() }) }
  }

  // Built on access so it is ready while the kodein property is being initialized
  private val releaseModule: Kodein.Module
    get() = Kodein.Module(
      name = "releaseDependencies",
      allowSilentOverride = true
    ) {
      bind<LocalRepository>() with singleton {
        // The repository uses the shared BoxStore singleton from the base module.
        LocalRepositoryImpl(instance<BoxStore>())
      }
      bind<UserRepository>() with singleton {
        UserRepositoryImpl(kodein)
      }
      bind<AuthService>() with singleton {
        DefaultAuthService(kodein)
      }
      bind<RemoteRepository>() with singleton {
        FirestoreRepositoryImpl()
      }
    }
}
