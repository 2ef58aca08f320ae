/*
 * Builds a form field map through Kotlin map delegation: each assignment in init stores an entry
 * keyed by the property name.
 */
package request

class FilterDaysRequest(imei: String, userToken: String, globalId: String, filterDays: String = "", filter: String = "") {
    /**
     * Always holds five keys. filterDays and filter default to empty strings but are still stored.
     */
    val params: HashMap<String, String> = HashMap()
    private var imei: String by params
    private var userToken: String by params
    private var globalId: String by params
    private var filterDays: String by params
    private var filter: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.filterDays = filterDays
        this.filter = filter
    }
}
