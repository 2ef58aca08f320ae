package priveto

import app.priveto.DetectorConfig
import app.priveto.DocumentGroupLabels
import io.caf.sdk.commons.CafColorConfiguration

/** What the document screens read of the detector's settings. */
object PriveToSettings {
    /** The colours the SDK's caller set for the detector. */
    val colorConfiguration: CafColorConfiguration?
        get() = DetectorConfig.instance?.colorConfig

    /** Titles and descriptions of the document groups; null: each group's own texts. */
    var documentGroupLabels: DocumentGroupLabels? = null
}
