package br.com.renvavex.plataformamobc.utils.enuns

/** The screen text keys, under the name the confirm-purchase screen imports. */
typealias ScreenLanguagesEnum = enums.LanguageKey
