/*
 * Holds the settings of one request as untyped values, so readers must cast each field. The first
 * constructor fills every field from its arguments; the second stores a TaskRunner as `method`
 * plus shared defaults for headers, cache headers and timeout. `method` and `cacheHeaders` are
 * fixed after construction.
 */
package app.compat

import app.crash.common.InstallIds
import app.http2.stream.FlowController
import app.http2.stream.PushHandler
import app.http2.stream.StreamListener
import taskrunner.TaskRunner

class RequestSpec {
    val method: Any?
    var headers: Any?
    val cacheHeaders: Any?
    var timeoutValue: Any?
    var url: String? = null
    var body: Any? = null
    var contentType: Any? = null
    var timeoutUnit: Any? = null
    var priority: Int = 0

    constructor(
        url: String?,
        method: String?,
        body: String?,
        contentType: String?,
        timeoutValue: InstallIds?,
        timeoutUnit: String?,
        headers: String?,
        cacheHeaders: String?,
        priority: Int
    ) {
        this.url = url
        this.method = method
        this.body = body
        this.contentType = contentType
        this.timeoutValue = timeoutValue
        this.timeoutUnit = timeoutUnit
        this.headers = headers
        this.cacheHeaders = cacheHeaders
        this.priority = priority
    }

    /**
     * Here url, body, contentType and timeoutUnit stay null and priority stays 0.
     */
    constructor(taskRunner: TaskRunner) {
        this.method = taskRunner
        this.headers = StreamListener.DEFAULT
        this.cacheHeaders = PushHandler.DEFAULT
        this.timeoutValue = FlowController.DEFAULT
    }
}
