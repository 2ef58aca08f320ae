package app.network

import android.content.Context
import br.com.renvavex.plataformamobc.BuildConfig
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.PresenterSession
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client of the app's server on BuildConfig.BASE_URL: Gson reads the answers,
 * calls come back as RxJava 2 streams, and the gateway session that PresenterSession holds goes out
 * as the "sessionId" header of every request. kind is the variant the callers pass (4: the server).
 */
class RetrofitFactory(val context: Context?, val kind: Int) {

    /** A Retrofit on the current base URL; create() then gives the Api interface. */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()

    companion object {
        // One connection pool for the whole app.
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val session = PresenterSession.sessionId
                    val request = chain.request()
                    chain.proceed(if (session == null) request else request.newBuilder().header("sessionId", session).build())
                }
                .build()
        }
    }
}
