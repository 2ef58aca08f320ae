/*
 * Builds a Retrofit client for a caller-supplied DetectorApi interface, with the same second-based
 * timeouts for every phase. It adds two interceptors, DocumentUploadInterceptor and then
 * RequestSigningInterceptor. With proxy settings it sets six system properties, the hostname and
 * port among them, routes OkHttp through an HTTP proxy and keeps retry on connection failure. The
 * base URL is AppUtils.formatValue applied to the shared companion instanceCount, so that value
 * must be set before construction.
 */
package app.network3

import app.strings.StringDecryptor
import app.detectorapi.DetectorApi
import app.upload.DocumentUploadInterceptor
import app.upload.RequestSigningInterceptor
import app.util2.AppUtils
import android.os.NetworkOnMainThreadException
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.ProxySettings
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import java.net.InetSocketAddress
import java.net.Proxy

class DetectorApiClient(
	serviceClass: Class<DetectorApi>,
	appUtils: AppUtils,
	timeout: Int,
	proxySettings: ProxySettings?,
	activity: PriveToActivity,
	priveTo: PriveTo
) {
	val service: DetectorApi

	init {
		val builder = OkHttpClient.Builder()

		builder.callTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
		builder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
		// OkHttp runs application interceptors in the order they are added, so
		// RequestSigningInterceptor sees each request after DocumentUploadInterceptor has handled
		// it.
		builder.addInterceptor(DocumentUploadInterceptor(activity, priveTo))
		builder.addInterceptor(RequestSigningInterceptor())

		if (proxySettings != null) {
			activity.applicationContext
			// Keys and values are decrypted at run time. The hostname and port set here are the
			// same ones given to the Proxy below.
			System.setProperty(
				StringDecryptor.decrypt(-6996318058424L),
				StringDecryptor.decrypt(-7056447600568L)
			)
			System.setProperty(
				StringDecryptor.decrypt(-7077922437048L),
				proxySettings.hostname
			)
			System.setProperty(
				StringDecryptor.decrypt(-7142346946488L),
				proxySettings.port.toString()
			)
			System.setProperty(
				StringDecryptor.decrypt(-7206771455928L),
				StringDecryptor.decrypt(-7271195965368L)
			)
			System.setProperty(
				StringDecryptor.decrypt(-7292670801848L),
				proxySettings.hostname
			)
			System.setProperty(
				StringDecryptor.decrypt(-7361390278584L),
				proxySettings.port.toString()
			)

			// Unlike ApiClient, retry on connection failure is switched on when a proxy is given.
			builder.retryOnConnectionFailure(true)
			// As in ApiClient, a NetworkOnMainThreadException while resolving the host is printed,
			// and the client is then built without the proxy.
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

		// instanceCount is read once, here, so changing it later does not change a client that is
		// already built.
		val baseUrl = appUtils.formatValue(instanceCount)
		val providerFactory = Retrofit.Builder()
		providerFactory.baseUrl(baseUrl)
		providerFactory.addConverterFactory(GsonConverterFactory.create(Gson()))
		providerFactory.client(builder.build())
		service = providerFactory.build().create(serviceClass) as DetectorApi
	}

	companion object {
		/**
		 * Shared by every DetectorApiClient and starts at 1.
		 */
		var instanceCount: Int = 1

		/** The environment whose key signs requests (RequestSigningInterceptor); null: the default key. */
		var environment: EnvironmentType? = null
	}
}
