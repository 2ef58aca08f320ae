package app.analytics

/** Supertype of Holder4: four field-less instances told apart by identity. */
abstract class GroupBase
