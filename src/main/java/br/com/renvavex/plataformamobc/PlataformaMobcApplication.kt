package br.com.renvavex.plataformamobc

import androidx.multidex.MultiDex

import f2.di.AppComponentBuilder as AppComponent

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics

open class PlataformaMobcApplication : Application() {

    val logTag: String = "MobcApplication"


    final override fun attachBaseContext(base: Context?) {
        initBaseContext(base)
        MultiDex.install(this)
    }

    fun initBaseContext(context: Context?) {
        // The base context must be attached before anything reads it.
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    final override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The companion lateinit fields are set only in onCreate, so reading them before onCreate
        // runs throws UninitializedPropertyAccessException.
        instance = this

        AppComponent()

        analytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics = analytics

        cache = HashMap<Any, Any>()

        applicationContext.getSharedPreferences("br.com.mobc.alelocar", Context.MODE_PRIVATE).edit()

        // Starts at latitude 0.0, longitude 0.0. The property is a var, so other code can replace
        // it.
        defaultLocation = LatLng(0.0, 0.0)
    }

    final override fun onTerminate() {
        super.onTerminate()
        Log.d(logTag, "MobcApplication.onTerminate()")
    }

    companion object {
        /**
         * Keeps singleton object
         */
        lateinit var instance: PlataformaMobcApplication

        /**
         * Firebase analytics instance
         */
        lateinit var analytics: FirebaseAnalytics

        /**
         * The same analytics instance, for callers that read it as nullable
         */
        var firebaseAnalytics: FirebaseAnalytics? = null

        /**
         * Default location
         */
        lateinit var defaultLocation: LatLng

        /**
         * Last known device location; null until a location screen sets it
         */
        var currentLocation: LatLng? = null

        /**
         * User position for distance checks; null until a location screen sets it
         */
        var userLocation: LatLng? = null

        /**
         * In-memory cache
         */
        lateinit var cache: HashMap<Any, Any>

        var deepLink: String = ""
    }
}
