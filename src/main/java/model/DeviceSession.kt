package model

import java.util.HashMap

class DeviceSession(
    imei: String, userToken: String,
    usageToken: String, globalid: String
) {
    // Every property below is stored in this map under its own name.
    @JvmField
    val map: HashMap<String, String> = HashMap()

    var imei: String by map
    var userToken: String by map
    var usageToken: String by map
    var globalid: String by map

    init {
        this.imei = imei
        this.userToken = userToken
        this.usageToken = usageToken
        this.globalid = globalid
    }
}
