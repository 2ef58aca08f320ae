package ui

/** Marks the screen the document detection controller drives (PriveToActivity). */
interface PriveToHost
