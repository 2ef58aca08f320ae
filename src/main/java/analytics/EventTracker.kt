/*
 * Sends analytics and crash events over HTTP, gated by remotely fetched feature toggles. At
 * construction EventTracker writes session metadata into TrackerSession. Each reportCrash or
 * trackEvent call then takes the mutex and asks isEnabled whether its toggle is on, which fetches
 * the toggle once and caches it. If the toggle is on, the call builds a payload carrying the
 * resolved session id plus sdk name and version, and posts it with mobileToken to the environment
 * derived from stage. Failures other than cancellation are printed and swallowed.
 */
package analytics

import client.DataStore
import config.JsonProvider
import events.CrashEvent
import events.IdentifyEvent
import events.TrackEvent
import caf.http.HttpMethod
import network.ApiRequest
import network.HttpDefaults
import network.HttpRequest
import network.HttpResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import tracking.AnalyticsEvent
import model.Endpoint
import model.FeatureToggle
import tracking.TrackerPlatform
import network.ApiClient
import network.Environment
import properties.CrashlyticsProperties
import properties.EventProperties
import payload.toJsonObject
import toggle.FeatureToggleResponse
import util.JsonUtils

class EventTracker(
    sessionId: String,
    platform: TrackerPlatform,
    private val stage: String,
    clientId: String,
    private val mobileToken: String,
    session: String?,
    private val sdkName: String,
    private val sdkVersion: String,
) {

    /**
     * Null means the analytics toggle has not been fetched yet. The first successful fetch is
     * stored here and reused for the life of this tracker.
     */
    private var primaryEnabled: Boolean? = null
    /**
     * Same caching as primaryEnabled, but for the crash-reporting toggle.
     */
    private var secondaryEnabled: Boolean? = null
    private val httpClient = DataStore(ApiClient())

    // A non-blank session overrides the given session id
    private val sessionId: String = if (session.isNullOrBlank()) sessionId else session
    /**
     * Serializes reportCrash and trackEvent, so the toggle caches are filled and events are sent
     * one call at a time. identify takes no lock of its own, so it runs under this lock only when
     * trackEvent calls it.
     */
    private val mutex = Mutex()

    init {
        // Shared session metadata
        TrackerSession.platform = platform.name.lowercase()
        TrackerSession.clientId = clientId
        TrackerSession.personId = this.sessionId
        // Inside init, sessionId is the constructor parameter, not the property. So personId holds the
        // resolved id (the person id when one was given) and sessionId holds the raw one.
        TrackerSession.sessionId = sessionId}

    /**
     * GETs the document feature_toggle/<key> without a token and returns its fields.enabled.value.
     * Any network, cast or decoding failure propagates to the caller.
     */
    suspend fun fetchToggle(feature: FeatureToggle):Boolean {

        val result = httpClient.send(
            HttpRequest(
                environment = HttpDefaults.stage,
                // The toggles' host comes from the system property caf.toggle.url when set (tests
                // point it at this machine), as the analytics host does
                baseUrl = System.getProperty("caf.toggle.url") ?: "https://firestore.googleapis.com/v1/projects/example-project/databases/(default)/documents/",
                path = "feature_toggle/" + feature.key,
                method = HttpMethod.GET,
                token = null
            )
        )

        // A null body becomes an empty string so decoding always receives a String. Decoding an
        // empty string throws rather than returning a default.
        val body = (result as HttpResponse).value ?: ""
        val data = JsonProvider.json.decodeFromString(FeatureToggleResponse.serializer(), body)

        return data.fields.enabled.value
    }

    suspend fun isEnabled(feature: FeatureToggle):Boolean {

        return when (feature) {
            // Example: the first ANALYTICS call fetches true and stores it, and later calls return
            // true with no request. If the fetch throws, nothing is stored and the next call
            // fetches again.
            FeatureToggle.ANALYTICS -> primaryEnabled ?: fetchToggle(feature).also { primaryEnabled = it }
            FeatureToggle.CRASHLYTICS -> secondaryEnabled ?: fetchToggle(feature).also { secondaryEnabled = it }
        }
    }

    /**
     * The callback gets true only after the send returned an HttpResponse. It gets false when the
     * toggle is off or the send failed.
     */
    suspend fun reportCrash(message: String,  callback: (Boolean) -> Unit)= mutex.withLock {

        // This check sits outside the try, so a failed toggle fetch propagates out of reportCrash
        // and the callback is not invoked.
        val shouldReport = isEnabled(FeatureToggle.CRASHLYTICS)
        var reported = false

        if (shouldReport) {
            try {

                    val crashProperties = CrashlyticsProperties(
                        stackTrace = message,
                        requestParams = mapOf(
                            "sdk_name" to sdkName,
                            "sdk_version" to sdkVersion
                        ),
                        null
                    )
                val payload = CrashEvent(
                        sessionId = sessionId,
                        event = AnalyticsEvent.CRASH,
                        eventType = AnalyticsEvent.CRASH.type,
                        properties = crashProperties
                    )


                // An unknown stage falls back to Environment.PROD. The cast throws if send returns
                // something other than an HttpResponse, which leaves reported false.
                httpClient.send(
                    ApiRequest(
                        path = Endpoint.CRASHLYTICS.value,
                        token = mobileToken,
                        body = payload.toJson(),
                        environment = Environment.getEnvironment(stage)
                            ?: Environment.PROD,
                    )
                ) as HttpResponse
                reported = true

            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
               e.printStackTrace()
            }
        }

        // Runs while the mutex is still held, after the send attempt has finished.
        callback(reported)
    }


    suspend fun trackEvent(event: AnalyticsEvent, eventData: EventProperties) = mutex.withLock {

        try {
            // Unlike reportCrash, the toggle check is inside the try, so a failed fetch is printed
            // and the event is dropped.
            val shouldTrack = isEnabled(FeatureToggle.ANALYTICS)

            if (shouldTrack) {

                    val name = event.value
                    // START_SDK and FIRST_OPEN send an identify first. Because both sends share
                    // one try, an identify failure also skips the track event.
                    if (name == AnalyticsEvent.START_SDK.value || name == AnalyticsEvent.FIRST_OPEN.value) {
                        identify()
                    }

                    val trackEvent = TrackEvent(
                        sessionId = sessionId,
                        event = event,
                        eventType = event.type,
                        properties = JsonUtils.mergeMeta(
                            eventData,
                            mapOf(
                                "sdk_name" to sdkName,
                                "sdk_version" to sdkVersion
                            )
                        )
                    )

                    httpClient.send(
                        ApiRequest(
                            path = Endpoint.TRACK_ANALYTICS.value,
                            token = mobileToken,
                            body = trackEvent.toJson(),
                            environment = Environment.getEnvironment(stage)
                                ?: Environment.PROD,
                        )
                    ) as HttpResponse


            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the body by encoding IdentifyEvent to a JSON object and then overwriting three of its
     * fields. Exceptions are not caught here, so they reach the caller.
     */
    suspend fun identify() {

        val identifyEvent = IdentifyEvent(
            sessionId = sessionId,
            event = AnalyticsEvent.IDENTIFY,
            eventType = AnalyticsEvent.IDENTIFY.type
        )

        val json = JsonProvider.json
        val properties = identifyEvent.properties.toJsonObject()
        val payload = json.encodeToJsonElement(IdentifyEvent.serializer(), identifyEvent).jsonObject.toMutableMap()
        // Replaces whatever the serializer produced for properties with the object built by
        // toJsonObject.
        payload["properties"] = properties
        payload["event"] = JsonPrimitive(identifyEvent.event.value)
        // The event type is sent as its enum constant name in lower case.
        payload["eventType"] = JsonPrimitive(identifyEvent.eventType.name.lowercase())


        httpClient.send(
            ApiRequest(
                path = Endpoint.IDENTIFY_ANALYTICS.value,
                token = mobileToken,
                body =  json.encodeToString(JsonObject.serializer(), JsonUtils.toJsonObject(payload)),
                environment = Environment.getEnvironment(stage)
                    ?: Environment.PROD,
            )
        )
    }
}
