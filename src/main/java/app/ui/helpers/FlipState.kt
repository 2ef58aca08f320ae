package app.ui.helpers

/** The side a vehicle's card shows: [isFlipped] is true while its back (the bike functions) is shown. */
class FlipState(var isFlipped: Boolean = false)
