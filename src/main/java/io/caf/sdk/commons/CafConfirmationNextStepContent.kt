/*
 * Optional text and image for the next-step confirmation screen. It can be parcelled or serialized
 * to pass between screens.
 */
package io.caf.sdk.commons

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class CafConfirmationNextStepContent(
    val title: String? = null,
    val description: String? = null,
    val buttonText: String? = null,
    val image: String? = null
) : Parcelable, Serializable
