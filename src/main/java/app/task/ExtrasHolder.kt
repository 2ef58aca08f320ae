package app.task

import android.os.Bundle

/** A parcel that carries one Bundle of extras. */
class ExtrasHolder(@JvmField val extras: Bundle?)
