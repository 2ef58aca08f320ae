package app.json.types

/** The name most callers import AppPreferenceHelper under. */
typealias PreferenceStore = AppPreferenceHelper
