/*
 * Holds the rating form fields in params. Each delegated property assignment in init adds an entry
 * named after the property, giving five keys.
 */
package request

class RatingHistoryRequest(userToken: String, globalId: String, rating: String, tokenHistory: String, filter: String) {
    val params: HashMap<String, String> = HashMap()
    private var userToken: String by params
    private var globalId: String by params
    private var rating: String by params
    private var tokenHistory: String by params
    private var filter: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.rating = rating
        this.tokenHistory = tokenHistory
        this.filter = filter
    }
}
