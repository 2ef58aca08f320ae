/*
 * Routes one RxJava result by kind: kinds 0 and 1 treat each emission as a StationHistoryResponse
 * handled through CompositeHandler, and any other kind treats it as an OpenGPRSResponse handled
 * through DeviceUtils. The response, target and view are cast at runtime to the types the kind
 * expects, so a kind that does not match the arguments fails with ClassCastException. Stream
 * errors are logged and sent to the matching helper's error path with the context and
 * ErrorMessage, and completion does nothing.
 */
package app.handler

import android.content.Context
import android.util.Log
import app.analytics.CompositeHandler
import app.analytics.DeviceUtils
import app.irregularity.contract.SessionListener
import app.presenter.RequestPresenter2
import app.selbeno.LoadingView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import io.reactivex.observers.DisposableObserver

class GenericResponseCallback<T : Any>(
	private val target: Any,
	private val view: SessionListener,
	private val context: Context,
	private val errorMessage: ErrorMessage,
	private val kind: Int
) : DisposableObserver<T>() {

	override fun onNext(response: T) {
		when (kind) {
			0 -> {
				// StationHistoryResponse handling
				handleStationHistory(response as StationHistoryResponse, view as RequestPresenter2, target as CompositeHandler)
			}

			1 -> {
				// StationHistoryResponse handling
				handleStationHistory(response as StationHistoryResponse, view as RequestPresenter2, target as CompositeHandler)
			}

			else -> {
				// OpenGPRSResponse handling
				handleOpenGPRSResponse(response as OpenGPRSResponse, view as RequestPresenter2, target as DeviceUtils)
			}
		}
	}

	override fun onError(e: Throwable) {
		when (kind) {
			0 -> {
				Log.e("LoginModel", "Error $e")
				CompositeHandler.handleError(target as CompositeHandler, context, e, errorMessage, view as RequestPresenter2)
			}

			1 -> {
				Log.e("LoginModel", "Error $e")
				CompositeHandler.handleError(target as CompositeHandler, context, e, errorMessage, view as RequestPresenter2)
			}

			else -> {
				Log.e("LoginModel", "Error $e")
				DeviceUtils.reportError(target as DeviceUtils, context, e, errorMessage, view as RequestPresenter2)
			}
		}
	}

	override fun onComplete() {
		when (kind) {
			0 -> {
				/* no-op for StationHistoryResponse */
			}

			1 -> {
				/* no-op for StationHistoryResponse */
			}

			else -> {
				/* no-op for OpenGPRSResponse */
			}
		}
	}

	private fun handleStationHistory(response: StationHistoryResponse, v: RequestPresenter2, presenter: CompositeHandler) {
		// A non-empty erro string is checked first and taken as a gateway failure, so the
		// payload's own error is read only when erro is null or empty.
		if (!response.erro.isNullOrEmpty()) {
			CompositeHandler.handleGatewayFailure(presenter, response.erro!!, v)
		} else {
			CompositeHandler.handleResult(presenter, response.response?.error, response, v)
		}
	}

	private fun handleOpenGPRSResponse(response: OpenGPRSResponse, v: RequestPresenter2, helper: DeviceUtils) {
		if (!response.erro.isNullOrEmpty()) {
			DeviceUtils.reportGatewayFailure(helper, response.erro!!, v)
			return
		}

		// A missing response or nested error is replaced by a new ErrorMessage, so isError can be
		// read without null checks.
		val message = response.response?.error ?: ErrorMessage()

		// On the non-error path the presenter's view must be a LoadingView or the cast throws, and
		// its loading state is cleared.
		if (message.isError) {
			v.handleError(message)
		} else {
			(v.view as LoadingView).setLoading(false)
		}
	}
}
