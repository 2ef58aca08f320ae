package app.rates

class ProjectParams(
    projectId: String,
    userToken: String,
    globalId: String
) {
    // Request fields keyed by property name; the properties below read and write through it
    val params = hashMapOf(
        "projectId" to projectId,
        "userToken" to userToken,
        "globalId" to globalId
    )

    /**
     * Map delegation uses the property name as the key, so renaming either side breaks the link,
     * and removing a key from params makes that getter throw.
     */
    var projectId: String by params
    var userToken: String by params
    var globalId: String by params
}
