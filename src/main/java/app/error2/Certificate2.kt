package app.error2

data class Certificate2(val spki: String) {
    /**
     * Prints the name Certificate, not the class name Certificate2 a data class would print.
     */
    override fun toString(): String = "Certificate(spki=$spki)"
}
