package com.dorlemex.priveto.input

/**
 * The countries whose passports the detector may be told to accept (PriveToConfig's
 * allowedPassportCountryList, parcelled by name). No caller names one yet.
 */
enum class PassportCountry
