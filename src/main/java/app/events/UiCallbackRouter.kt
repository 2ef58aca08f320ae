package app.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.CytaDorActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.commons.CafLogLevel
import kotlin.jvm.internal.FunctionReferenceImpl
import app.request.RequestParams
import app.cytador.ui.CytaDorFragment
import app.cytador.ui.CytaDorFavoritesFragment
import app.cytador.ui.CytaDorHost
import app.ui.helpers.TimerUtils
import ticketrequest.ErrorMapper
import welrofen.WelroFenInteractor
import welrofen.WelroFenPresenter
import welrofen.WelroFenView

/**
 * Redireciona chamadas de callback à UI para o objeto alvo.
 */
class UiCallbackRouter : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {
    val kind: Int

    /**
     * Keeps the caller's reflection metadata as given; only kind decides which branch invoke runs.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Derives owner, name and signature from kind via the companion helpers; arity is fixed at 2
     * to match invoke.
     */
    constructor(receiver: Any?, kind: Int) : super(
        2,
        receiver,
        ownerOf(kind),
        nameOf(kind),
        signatureOf(kind),
        0
    ) {
        this.kind = kind
    }

    /**
     * Each kind casts receiver, p1 and p2 to fixed types, so an argument of the wrong type fails
     * with ClassCastException at call time.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        /* SDK and library halves (the identity SDK's instruction screens log through their own listeners; a copied serialization descriptor check): kept out of compilation
        0 -> {
            (receiver as InstructionFragment).sendLog(p1 as CafLogLevel, (p2 as Number).toInt())
            Unit
        }
        1 -> {
            val descriptor = p1 as Ia.g_2
            val index = (p2 as Number).toInt()
            val marker = receiver as Ma.l_2
            // True only when descriptor.i(index) is false and descriptor.h(index).c() is true; h
            // is not called when i returns true. The value is stored on marker and also returned.
            val result = !descriptor.i(index) && descriptor.h(index).c()
            marker.b = result
            result
        }
        2 -> {
            (receiver as CafFaceLivenessInstructionFragment).sendLog(p1 as CafLogLevel, (p2 as Number).toInt())
            Unit
        }
        */
        // Kinds 3, 4, 5, 8, 9 and 10 run the same default error handler and differ only in kind.
        3 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        4 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        5 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        // Kinds 6 and 7 do not use receiver; the message starts from the default error string.
        6 -> ErrorMapper().buildErrorMessage((p1 as Context).getString(R.string.err_default), p2 as Throwable)
        7 -> ErrorMapper().buildErrorMessage((p1 as Context).getString(R.string.err_default), p2 as Throwable)
        8 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        9 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        10 -> (receiver as ErrorMapper).handleDefaultError(p1 as Context, p2 as Throwable)
        /* unreached: CytaDorFragment hands StationAdapter its own method references (onClickFavoriteAdapter, onClickAdapter): kept out of compilation
        11 -> {
            val isFavorite = p1 as Boolean
            val station = p2 as CytaDor
            val fragment = receiver as CytaDorFragment
            val accessToken = fragment.preferenceHelper.getAccessToken()
            val userId = fragment.preferenceHelper.getUserId()
            val userName = fragment.userName
            val favorite = isFavorite.toString()
            val stationNumber = station.stationId.toString()
            // With no defaultLocation the safe call yields null, and toString turns both
            // coordinates into the text "null".
            val latitude = PlataformaMobcApplication.defaultLocation?.latitude.toString()
            val longitude = PlataformaMobcApplication.defaultLocation?.longitude.toString()
            // Connectivity is checked first; when offline an error is shown and no update is sent.
            // Any exception is logged and shown as the empty error message instead of propagating.
            RequestParams(userId, accessToken, userName, stationNumber, latitude, longitude, favorite).run {
                try {
                    if (TimerUtils.isNetworkConnected(fragment.requireContext())) {
                        fragment.presenter.updateFavorite(this)
                    } else {
                        fragment.showError(TimerUtils.createErrorMessage(fragment.requireContext()))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    fragment.showError(TimerUtils.createEmptyErrorMessage(fragment.requireContext()))
                }
            }
            Unit
        }
        12 -> {
            val position = (p1 as Number).toInt()
            val station = p2 as CytaDor
            val fragment = receiver as CytaDorFragment
            // stationPosition already holds the new value while searchStations runs.
            fragment.stationPosition = position
            fragment.searchStations(station.stationId.toString())
            Unit
        }
        */
        13 -> {
            val isFavorite = p1 as Boolean
            val station = p2 as CytaDor
            val fragment = receiver as CytaDorFavoritesFragment
            // The request's first two fields are the device imei and the user token, as in SolbeZo's station calls.
            val accessToken = fragment.appPreferenceHelper.getUserToken()
            val userId = fragment.appPreferenceHelper.imei ?: ""
            val userName = fragment.userName
            val favorite = isFavorite.toString()
            val stationNumber = station.stationId.toString()
            val latitude = PlataformaMobcApplication.defaultLocation?.latitude.toString()
            val longitude = PlataformaMobcApplication.defaultLocation?.longitude.toString()
            // Same flow as kind 11, but for CytaDorFavoritesFragment and its cytaDorPresenter.
            RequestParams(userId, accessToken, userName, stationNumber, latitude, longitude, favorite).run {
                try {
                    if (TimerUtils.isNetworkConnected(fragment.requireContext())) {
                        fragment.cytaDorPresenter.loadStations(this)
                    } else {
                        fragment.onError(
                            TimerUtils.createErrorMessage(
                                fragment.requireContext()
                            )
                        )
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    fragment.onError(
                        TimerUtils.createEmptyErrorMessage(fragment.requireContext())
                    )
                }
            }
            Unit
        }
        14 -> {
            val position = (p1 as Number).toInt()
            val station = p2 as CytaDor
            val activity = (receiver as CytaDorFavoritesFragment).activity
            // A result is returned only when the hosting activity implements CytaDorHost;
            // otherwise nothing happens. Station and position go
            // back as extras.
            if (activity is CytaDorHost) {
                val host = activity as CytaDorActivity
                val data = Intent()
                data.putExtra("station", station)
                data.putExtra("position", position)
                host.setResult(Activity.RESULT_OK, data)
                host.finish()
            }
            Unit
        }
        /* unreached: the wallet-card presenter calls its interactor and view itself: kept out of compilation
        15 -> {
            WelroFenInteractor.onSuccessDefault(receiver as WelroFenInteractor, p1 as WelroFenResponse, p2 as WelroFenPresenter)
            Unit
        }
        16 -> {
            WelroFenInteractor.onSuccessDefault(receiver as WelroFenInteractor, p1 as WelroFenResponse, p2 as WelroFenPresenter)
            Unit
        }
        // Kind 17 does not call the interactor: it clears the loading state on the presenter's
        // view, then shows the response.
        17 -> {
            val response = p1 as WelroFenResponse
            val presenter = p2 as WelroFenPresenter
            (presenter.view as WelroFenView).setLoading(false)
            (presenter.view as WelroFenView).showResponse(response)
            Unit
        }
        18 -> {
            WelroFenInteractor.onSuccessDefault(receiver as WelroFenInteractor, p1 as WelroFenResponse, p2 as WelroFenPresenter)
            Unit
        }
        */
        else -> {
            // Every kind not listed above, negatives included, ends here; p1 is ignored and the
            // chosen country is returned with RESULT_OK before FlagActivity finishes.
            val country = p2 as Country
            (receiver as FlagActivity).apply {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("country", country)
                    }
                )
                finish()
            }
            Unit
        }
    }

    // Metadados de reflexão da referência de função, conforme o tipo.
    private companion object {
        /**
         * These values only fill reflection metadata; invoke dispatches on kind alone, so unlisted
         * kinds fall back to the sendLog entries.
         */
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            2 -> CafFaceLivenessInstructionFragment::class.java
            15, 16, 17, 18 -> WelroFenInteractor::class.java
            // The SDK's instruction fragment (its sendLog half is kept out of compilation).
            else -> Any::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            15, 16, 18 -> "onSuccessDefault"
            17 -> "onSuccessImport"
            else -> "sendLog"
        }

        fun signatureOf(kind: Int): String = when (kind) {
            15, 16, 18 -> "onSuccessDefault(Lbr/com/renvavex/plataformamobc/data/models/response/WelroFenResponse;Lbr/com/renvavex/plataformamobc/ui/activities/welrofen/WelroFenContract\$OnFinishedListener;)V"
            17 -> "onSuccessImport(Lbr/com/renvavex/plataformamobc/data/models/response/WelroFenResponse;Lbr/com/renvavex/plataformamobc/ui/activities/welrofen/WelroFenContract\$OnFinishedListener;)V"
            else -> "sendLog(Lio/caf/sdk/commons/CafLogLevel;I)V"
        }
    }
}
