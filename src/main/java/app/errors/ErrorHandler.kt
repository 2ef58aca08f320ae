package app.errors

/**
 * The interactor ConfirmBuyCreditsActivity hands to RequestPresenter for the ObmeRix payment (ws61);
 * ObmeRixCallback holds it beside the presenter. kind is the variant the screen builds.
 */
class ErrorHandler(@JvmField val kind: Int)
