// Stands in for the device-fingerprint vendor's IP location (its SDK isn't served): the place the
// request's IP address resolves to.
package fingerprint.location

data class JsonFactory(val city: String?, val country: String?)
