package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.R
import com.jallelor.sdk.api.exception.ResourceMessageException
import com.jallelor.sdk.core.state.Event
import kotlinx.coroutines.CoroutineScope

internal class ErrorEmitLambda(
  private val error: Exception,
  private val owner: CameraPreviewController,
) {

  /**
   * Callable only with a CoroutineScope receiver in scope.
   */
  suspend operator fun CoroutineScope.invoke() {
    owner.eventChannel.emit(
      if (error !is ResourceMessageException) {
        // Foreign errors are wrapped with a generic localized message
        Event.ErrorEvent(
            ResourceMessageException(
              owner.context.getString(R.string.jallelor_dialog_message_unspecified_error),
              error,
            )
        )
      } else {
        // A ResourceMessageException already carries its own message, so it is emitted unchanged
        // rather than wrapped again.
        Event.ErrorEvent(error)
      }
    )
  }
}
