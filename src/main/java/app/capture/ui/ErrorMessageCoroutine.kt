/*
 * Coroutine body that submits the capture to the activity with the face_error message resource;
 * the receiver scope is not used.
 */
package app.capture.ui

import app.message.MessageResource
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.errorMessageCoroutine(activity: CafFaceLivenessCaptureActivity) =
    activity.submitCapture(MessageResource(R.string.face_error))
