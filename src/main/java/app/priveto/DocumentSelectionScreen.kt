/*
 * Holds the list of document-type customizations offered for selection, with equality and hashing
 * that depend on that list alone.
 */
package app.priveto

public class DocumentSelectionScreen(
    public val documents: List<DocumentTypeCustomization>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)return (true)
        if (other !is DocumentSelectionScreen)return (false)
        return (documents == other.documents)
    }

    override fun hashCode(): Int
        = (documents.hashCode() * (0x1F))

    /**
     * Title, description and groupLabels always print as null, and only documents shows a real
     * value.
     */
    override fun toString(): String
        = ("CafPriveToDocumentSelectionScreen(title=" + null + ", description=" + null + ", documents=" + documents + ", groupLabels=" + null + ")")
}
