/*
 * Builds a Retrofit DocumentService over an OkHttp client whose call, connect, write and read
 * timeouts all use one number of seconds. When proxy settings are given, it routes traffic through
 * an HTTP proxy in two ways: through process-wide system properties and through the client's own
 * proxy. In that case it also turns off retry on connection failure. Gson converts bodies both
 * ways.
 */
package app.network3

import app.documentapi.DocumentService
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import android.os.NetworkOnMainThreadException
import com.dorlemex.priveto.input.ProxySettings
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.net.Proxy

class ApiClient(baseUrl: String, timeout: Int, proxySettings: ProxySettings?) {
	val service: DocumentService

	init {
		val builder = OkHttpClient.Builder()

		// timeout is in seconds; for example, 30 caps the whole call at 30 seconds and caps each
		// phase at 30 seconds as well.
		builder.callTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)

		if (proxySettings != null) {
			// These properties apply to the whole JVM, so they reach other HTTP code in the
			// process as well, and nothing here clears them.
			System.setProperty("http.proxySet", "true")
			System.setProperty("http.proxyHost", proxySettings.hostname)
			System.setProperty("http.proxyPort", proxySettings.port.toString())
			System.setProperty("https.proxySet", "true")
			System.setProperty("https.proxyHost", proxySettings.hostname)
			System.setProperty("https.proxyPort", proxySettings.port.toString())

			builder.retryOnConnectionFailure(false)
			// Building InetSocketAddress resolves the hostname, which throws
			// NetworkOnMainThreadException on Android's main thread. In that case the trace is
			// printed and the client is built without a proxy, though the system properties stay
			// set.
			try {
				val proxy = Proxy(
					Proxy.Type.HTTP,
					InetSocketAddress(proxySettings.hostname, proxySettings.port)
				)
				builder.proxy(proxy)
			} catch (e: NetworkOnMainThreadException) {
				e.printStackTrace()
			}
		}

		val providerFactory = Retrofit.Builder()
		providerFactory.baseUrl(baseUrl)
		providerFactory.addConverterFactory(GsonConverterFactory.create(Gson()))
		providerFactory.client(builder.build())
		service = providerFactory.build().create(DocumentService::class.java)
	}
}
