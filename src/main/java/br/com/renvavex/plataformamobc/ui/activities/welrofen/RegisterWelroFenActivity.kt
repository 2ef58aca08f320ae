package br.com.renvavex.plataformamobc.ui.activities.welrofen

/** The transport-card registration screen under the name the list screen's click listener starts. */
typealias RegisterWelroFenActivity = AppWelroFenActivity
