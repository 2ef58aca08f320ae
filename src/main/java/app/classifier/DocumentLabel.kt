package app.classifier

/**
 * The labels the document classifier tells apart. A Document step accepts a capture whose label
 * is one of its own; the secondary and tertiary labels are other layouts of the same side.
 */
enum class DocumentLabel {
    RG_FRONT, RG_FRONT_SECONDARY, RG_FRONT_TERTIARY,
    RG_BACK, RG_BACK_SECONDARY, RG_BACK_TERTIARY,
    RG_FULL, RG_FULL_SECONDARY, RG_FULL_TERTIARY,
    CNH_FRONT, CNH_FRONT_SECONDARY,
    CNH_BACK, CNH_BACK_SECONDARY,
    CNH_FULL, CNH_FULL_SECONDARY, CNH_FULL_TERTIARY,
    CRLV, CRLV_SECONDARY,
    RNE_FRONT, RNE_FRONT_SECONDARY,
    RNE_BACK, RNE_BACK_SECONDARY,
    CTPS_FRONT, CTPS_BACK,
    PASSPORT, PASSPORT_SECONDARY,
    ANY
}
