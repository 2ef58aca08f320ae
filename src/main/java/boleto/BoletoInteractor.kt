package boleto

/** The boleto interactor ConfirmBuyCreditsActivity hands to RequestPresenter for ws36. */
class BoletoInteractor
