/*
 * Describes one outgoing request, always POST with a JSON UTF-8 content type; only base URL, path,
 * optional auth header and body vary, and those four values alone decide equality.
 */
package caf.http

class CafEndpoint(
    val baseUrl: String,
    val path: String,
    val authHeader: String?,
    val body: String
) {

    val method: HttpMethod = HttpMethod.POST

    val contentTypeHeader: String = "application/json; charset=UTF-8"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CafEndpoint) return false

        if (baseUrl != other.baseUrl) return false
        if (path != other.path) return false
        // A null auth header equals only another null auth header.
        if (authHeader != other.authHeader) return false
        if (body != other.body) return false

        return true
    }

    override fun hashCode(): Int {
        // Nine slots are folded in the fixed order shown, each multiplied by 31; the fixed fields
        // are the same on every instance, so endpoints that are equal always hash alike.
        var result = baseUrl.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + contentTypeHeader.hashCode()
        result = 31 * result + (authHeader?.hashCode() ?: 0)
        // headers and queryParams are always null
        result = 31 * result
        result = 31 * result
        result = 31 * result + (body?.hashCode() ?: 0)
        // progressRequestBody is always null
        result = 31 * result
        return result
    }

    override fun toString(): String = "CafEndpoint(baseUrl=$baseUrl, method=$method, path=$path, " +
            "contentTypeHeader=$contentTypeHeader, authHeader=$authHeader, headers=null, queryParams=null, " +
            "body=$body, progressRequestBody=null)"
}
