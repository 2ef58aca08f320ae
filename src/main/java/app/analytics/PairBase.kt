package app.analytics

/** Supertype of Holder3: two field-less instances told apart by identity. */
abstract class PairBase
