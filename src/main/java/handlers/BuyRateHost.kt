package handlers

/** A screen holding a rate purchase form, as the rate rows' handlers know it; they call the screen's own members. */
interface BuyRateHost
