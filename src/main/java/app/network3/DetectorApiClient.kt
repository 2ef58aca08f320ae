package app.network3

import app.strings.StringDecryptor
import app.detectorapi.DetectorApi
import app.upload.DocumentUploadInterceptor
import app.upload.RequestSigningInterceptor
import app.util2.AppUtils
import Ua.c0_2
import Va.h_2
import android.os.NetworkOnMainThreadException
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.ProxySettings
import com.google.gson.j_2
import app.task.n_2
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
		val builder = c0_2.a_2()

		builder.y = h_2.b(timeout.toLong())
		builder.a(timeout.toLong())
		builder.B = h_2.b(timeout.toLong())
		builder.A = h_2.b(timeout.toLong())
		// Upload handling is added before request signing; keep this order when adding
		// interceptors.
		builder.c.add(DocumentUploadInterceptor(activity, priveTo))
		builder.c.add(RequestSigningInterceptor())

		if (proxySettings != null) {
			activity.applicationContext
			// Same process-wide proxy properties as ApiClient, with keys and values supplied by
			// StringDecryptor.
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

			// Unlike ApiClient, builder.f is set to true when a proxy is given.
			builder.f = true
			try {
				val proxy = Proxy(
					Proxy.Type.HTTP,
					InetSocketAddress(proxySettings.hostname, proxySettings.port)
				)
				if (proxy != builder.n) {
					builder.E = null
				}
				builder.n = proxy
			} catch (e: NetworkOnMainThreadException) {
				e.printStackTrace()
			}
		}

		// The base URL depends on the shared instanceCount, so changing it affects every client
		// built afterwards.
		val baseUrl = appUtils.formatValue(instanceCount)
		val providerFactory = n_2(0b0111)
		providerFactory.c(baseUrl)
		(providerFactory.c as ArrayList<Any?>).add(dc.a_2(j_2()))
		providerFactory.a = c0_2(builder)
		service = providerFactory.e().l(serviceClass) as DetectorApi
	}

	companion object {
		/**
		 * Shared by all instances and read once per construction.
		 */
		var instanceCount: Int = 1
	}
}
