/*
 * Reads both the reason and the message from string resources of the given session activity.
 */
package com.jallelor.sdk.api.exception

import com.jallelor.sdk.core.defaults.SessionActivity

internal class ResourcePairException internal constructor(activity: SessionActivity) : JalleLorException(
    activity.getString(2131952140),
    activity.getString(2131952141)
)
