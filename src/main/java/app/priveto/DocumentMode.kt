package app.priveto

/** Whether the chosen documents are photographed or uploaded from files. */
enum class DocumentMode {
    CAPTURE,
    UPLOAD
}

/** The mode under the name the flow handler uses. */
typealias CafDocumentMode = DocumentMode
