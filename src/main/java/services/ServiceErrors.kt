package services

/** The alert message the wallet-card calls start from: TimerUtils holds it. */
typealias ServiceErrors = app.ui.helpers.TimerUtils
