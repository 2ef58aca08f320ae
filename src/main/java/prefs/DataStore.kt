package prefs

/** The popup's holder, as DialogClickListener takes it. */
typealias DataStore = holders.DataStore
