/*
 * Optional colour strings for the SDK screens; any left null stays unset. It is Parcelable and
 * Serializable, so it can travel in an Intent or Bundle.
 */
package io.caf.sdk.commons

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class CafColorConfiguration(
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val backgroundColor: String? = null,
    val contentColor: String? = null,
    val mediumColor: String? = null,
    val dialogBackgroundColor: String? = null,
    val dialogBorderColor: String? = null
) : Parcelable, Serializable
