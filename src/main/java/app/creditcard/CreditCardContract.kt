package app.creditcard

/** The credit card screen RequestPresenter2 (kind 3) drives: app.cards.CreditCardView. */
typealias CreditCardContract = app.cards.CreditCardView
