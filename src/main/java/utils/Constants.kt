package utils

import app.ui.helpers.IntentKeys

/** The shared extra keys and request codes under the name the parking confirmation screens import. */
typealias Constants = IntentKeys
