package app.network3

import app.documentapi.DocumentService
import Ua.c0_2
import Va.h_2
import android.os.NetworkOnMainThreadException
import com.dorlemex.priveto.input.ProxySettings
import com.google.gson.j_2
import app.task.n_2
import java.net.InetSocketAddress
import java.net.Proxy

class ApiClient(baseUrl: String, timeout: Int, proxySettings: ProxySettings?) {
	val service: DocumentService

	init {
		val builder = c0_2.a_2()

		builder.y = h_2.b(timeout.toLong())
		builder.a(timeout.toLong())
		builder.B = h_2.b(timeout.toLong())
		builder.A = h_2.b(timeout.toLong())

		// Proxy settings are written as JVM-wide system properties, so they apply to every
		// connection in the process, not just this client.
		if (proxySettings != null) {
			System.setProperty("http.proxySet", "true")
			System.setProperty("http.proxyHost", proxySettings.hostname)
			System.setProperty("http.proxyPort", proxySettings.port.toString())
			System.setProperty("https.proxySet", "true")
			System.setProperty("https.proxyHost", proxySettings.hostname)
			System.setProperty("https.proxyPort", proxySettings.port.toString())

			builder.f = false
			try {
				val proxy = Proxy(
					Proxy.Type.HTTP,
					InetSocketAddress(proxySettings.hostname, proxySettings.port)
				)
				// builder.E is cleared only when the proxy differs from the current one.
				if (proxy != builder.n) {
					builder.E = null
				}
				builder.n = proxy
			} catch (e: NetworkOnMainThreadException) {
				e.printStackTrace()
			}
		}

		val providerFactory = n_2(0b0111)
		providerFactory.c(baseUrl)
		(providerFactory.c as ArrayList<Any?>).add(dc.a_2(j_2()))
		providerFactory.a = c0_2(builder)
		service = providerFactory.e().l(DocumentService::class.java) as DocumentService
	}
}
