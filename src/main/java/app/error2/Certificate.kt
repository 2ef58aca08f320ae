package app.error2

data class Certificate(val spki: String) {
    /**
     * Prints the name Certificate and the spki.
     */
    override fun toString(): String = "Certificate(spki=$spki)"
}
