/*
 * Holds a session's string settings in one map, each property delegated to the map entry keyed by
 * its own name. The map must be declared before the delegated properties, because each delegate
 * takes the map when it is initialized.
 */
package app.session3

class SessionPreferences(
    userToken: String,
    globalId: String,
    ticketToken: String,
    positionNumber: String,
    stationNumber: String,
    description: String,
    listIssues: String,
    projectId: String
) {

    // Every property below is stored in this map under its own name
    val values: HashMap<String, String> = HashMap()

    var userToken: String by values
    var globalId: String by values
    var ticketToken: String by values
    var positionNumber: String by values
    var stationNumber: String by values
    var image: String by values
    var description: String by values
    var listIssues: String by values
    var projectId: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.positionNumber = positionNumber
        this.stationNumber = stationNumber
        // image has no constructor parameter, so it is set to an empty string here; otherwise
        // reading image before assigning it would throw, because the map would have no entry for
        // that key.
        this.image = ""
        this.description = description
        this.listIssues = listIssues
        this.projectId = projectId
    }
}
