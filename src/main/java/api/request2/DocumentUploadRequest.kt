/*
 * Builds the form fields for a document upload by writing each constructor argument through a
 * map-delegated property, so map ends up with one entry per property name, plus cafVersion fixed
 * at "3".
 */
package api.request2

import java.util.HashMap

class DocumentUploadRequest(
    userToken: String,
    globalId: String,
    selfie: String,
    frontImage: String,
    backImage: String,
    referenceToken: String
) {
    /**
     * Backing store for every delegated property below; reading a property whose key was never set
     * throws.
     */
    val map: HashMap<String, String> = HashMap()
    var userToken: String by map
    var globalId: String by map
    var selfie: String by map
    var frontImage: String by map
    var backImage: String by map
    var cafVersion: String by map
    var referenceToken: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.selfie = selfie
        this.frontImage = frontImage
        this.backImage = backImage
        this.cafVersion = "3"
        this.referenceToken = referenceToken
    }
}
