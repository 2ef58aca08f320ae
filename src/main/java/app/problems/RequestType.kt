package app.problems

/** Marks a purchase screen whose requests a renewed session sends again. */
interface RequestType
