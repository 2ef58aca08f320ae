package picpayapi

/** The wallet purchase form (ws61) the screens build as SessionTokens. */
typealias ObmeRixRequest = app.session2.SessionTokens
