package ui

/**
 * The screen that hosts the document detector's dialogs (PriveToActivity). A dialog checks on attach
 * that its host is one, and its buttons call back into that screen.
 */
interface PriveToHost
