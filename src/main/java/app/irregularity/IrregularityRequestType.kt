package app.irregularity

/** The irregularity request that IrregularityPresenter sends again after a session renewal. */
enum class IrregularityRequestType { IRREGULARITY, IRREGULARITY_NEW, IRREGULARITY_HISTORY }
