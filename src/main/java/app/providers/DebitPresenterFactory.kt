package app.providers

/** The debit presenter's factory under the name the irregularity popup imports. */
typealias DebitPresenterFactory = app.provider.DebitPresenterFactory
