package app.rates

class ImeiParams(
    userToken: String,
    globalId: String
) {
    // Request fields keyed by property name; the properties below read and write through it
    val params = hashMapOf(
        "imei" to "",
        "userToken" to userToken,
        "globalId" to globalId
    )

    /**
     * Not a constructor argument; it starts empty and changes only when this property is assigned.
     */
    var imei: String by params
    var userToken: String by params
    var globalId: String by params
}
