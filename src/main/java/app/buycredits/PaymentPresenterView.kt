package app.buycredits

/** A purchase screen whose debit payment (ws25/ws42, RequestPresenter2 kind 13) reports to it. */
interface PaymentPresenterView : app.debit.DebitView
