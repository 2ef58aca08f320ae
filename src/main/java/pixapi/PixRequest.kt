package pixapi

/** The PIX purchase form (ws66) the screens build as SessionData: user, globalId and the product's token. */
typealias PixRequest = app.payment.pix.SessionData
