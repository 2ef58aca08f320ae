package io.caf.sdk.priveto.presentation

import android.content.Intent
import android.os.Parcelable

/** Reads the Parcelable extra under [key]; null when missing or of another type. */
@Suppress("DEPRECATION")
internal inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? =
    getParcelableExtra<Parcelable>(key) as? T
