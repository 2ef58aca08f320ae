/*
 * Result carrying a FaceState; its toString prints only RequestHandler's text.
 */
package app.error2

import com.jallelor.sdk.core.flow.Feedback.FaceState

data class Feedback(val feedback: FaceState) : RequestHandler(true) {

    override fun toString(): String = super.toString()

}
