package utils

/** The extra keys and request codes, as the purchase screens name them: app.ui.helpers.IntentKeys. */
typealias Constants = app.ui.helpers.IntentKeys
