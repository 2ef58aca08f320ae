package session

import android.content.Context
import app.irregularity.contract.SessionListener
import app.network.RetrofitFactory
import app.util.RequestSigner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The gateway session of the app's server. A request that comes back with the session failure
 * ("WSGATEWAY-REQUEST-FAIL", which the presenters turn into code 503) makes the presenter call
 * renew: this asks the server for a new session (service "session", signed like any request) and
 * keeps its id, which RetrofitFactory sends with every request. The listener (or a view that is a
 * SessionListener) then hears onSessionRefreshed(true) and sends its last request again, false when
 * the server refused, or onSessionError when it could not be reached. kind is the variant the
 * callers pass.
 */
class PresenterSession(val kind: Int = 3) {

    var listener: SessionListener? = null
    var context: Context? = null
    var view: Any? = null
    // Consecutive refusals.
    var attempts = 0
    private val disposables = CompositeDisposable()

    interface SessionApi {
        @FormUrlEncoded
        @POST("getRequest.aspx")
        fun startSession(@FieldMap params: Map<String, String>): Observable<HashMap<String, Any?>>
    }

    fun attach(context: Context) {
        this.context = context
    }

    fun startSession(token: String? = null) = renew(token)

    fun retrySession(token: String?) = renew(token)

    fun renewSession(token: String?) = renew(token)

    /** Renews for the stored login (the stations presenter passes it). */
    fun refresh(login: br.com.renvavex.plataformamobc.data.models.response.LoginResponse?) = renew(login?.response?.user?.userToken)

    /** Asks for a new session; [token] is the session token or device id the app keeps. */
    fun renew(token: String?) {
        val params = HashMap<String, String>()
        RequestSigner.putService("session", params)
        RequestSigner.putAllSigned(params, mapOf("sessionToken" to (token ?: "")), params, "checksum")
        val api = RetrofitFactory(context, 4).retrofit().create(SessionApi::class.java)
        disposables.add(api.startSession(params).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<HashMap<String, Any?>>() {
                override fun onNext(answer: HashMap<String, Any?>) {
                    val id = answer["sessioId"] as String?
                    if (id.isNullOrEmpty()) attempts++ else { attempts = 0; sessionId = id }
                    notifier()?.onSessionRefreshed(!id.isNullOrEmpty())
                }

                override fun onError(e: Throwable) {
                    notifier()?.onSessionError(e.message ?: e.toString())
                }

                override fun onComplete() {}
            }))
    }

    private fun notifier(): SessionListener? = listener ?: view as? SessionListener

    fun dispose() = disposables.clear()

    companion object {
        /** The current session id, null before the first one. */
        @JvmStatic
        @Volatile
        var sessionId: String? = null
    }
}
