/*
 * Models client state as loading, success, or failure carrying a JalleLorException.
 */
package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

internal sealed class ClientKeys {
    object Loading : ClientKeys()
    data class Error(val exception: JalleLorException) : ClientKeys()
    object Success : ClientKeys()
}
