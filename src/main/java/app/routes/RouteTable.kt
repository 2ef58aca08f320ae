/*
 * Wraps a route list: either a fresh empty one with capacity set to 128, or the caller's own list
 * with capacity left at 0.
 */
package app.routes

class RouteTable {

    internal val routes: ArrayList<Any>
    private var capacity: Int = 0

    constructor() {
        routes = ArrayList()
        capacity = 128
    }

    constructor(routes: ArrayList<Any>) {
        this.routes = routes
    }
}
