package app.ui.callbacks

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.handler.PurchaseHistoryFragment
import app.handler.StationPurchaseHistoryFragment
import app.creditcard2.WalletFragment
import app.cytador.ui.CytaDorFragment
import app.cytador.ui.CytaDorFavoritesFragment
import app.cities.HomeMenuFragment
import app.login.VehicleListFragment
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
/* imports of the library half below (only the library half uses them)
    import capture.ValueReceiver
    import work.WorkStatus
*/

/**
 * [Observer] que repassa o valor recebido ao alvo [thisRef], conforme o tipo [index].
 */
class ObserverCallback(val thisRef: Any, val index: Int) : Observer<Any?> {
    /**
     * value is cast to the type each branch expects, and a mismatch throws. Branches 0, 3, 4, 5
     * and 6 use value only for that check, then refresh from their own state.
     */
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val self = thisRef as MainActivity
                val result = value as String
                self.updateMenuBadges()
            }

            1 -> {
                val binding = thisRef as PurchaseHistoryFragment
                val meta = value as HistoryResponse
                // The loading layout is hidden first, so it stays hidden even when no stored
                // history is found.
                binding.binding!!.appBar.container.visibility =
                    View.GONE

                // The list comes from stored history state, not from value; a null state or null
                // items leave the previous list and empty state unchanged.
                binding.appPreferenceHelper
                    .history.response?.let {
                        it.purchaseHistory?.let { purchases ->
                            binding.purchaseHistories = purchases
                            binding.updateEmptyState()
                        }
                    }
            }

            2 -> {
                val binding = thisRef as StationPurchaseHistoryFragment
                val data = value as HistoryResponse
                (binding.binding!!.body as View).visibility =
                    View.GONE

                // As in branch 1, a null state or null items keep the current purchases.
                binding.appPreferenceHelper
                    .history.response?.let {
                        it.purchaseHistory?.let { purchases ->
                            binding.purchases = purchases
                            binding.updatePurchaseList()
                        }
                    }
            }

            3 -> {
                val binding = thisRef as HomeMenuFragment
                val item = value as String
                binding.updateBadges()
            }

            4 -> {
                val binding = thisRef as VehicleListFragment
                val data = value as VehicleResponse
                binding.refreshVehicles()
            }

            5 -> {
                val binding = thisRef as WalletFragment
                val item = value as String
                if ("ufjf" != "recife") {
                    binding.observeTransactions()
                }
            }

            6 -> {
                val binding = thisRef as CytaDorFragment
                val response = value as StationResponse
                // The search always restarts with the fixed argument "0".
                binding.searchStations("0")
            }

            7 -> {
                val binding = thisRef as CytaDorFavoritesFragment

                // Cast kept for its check: the smart cast lets value be passed to onStationsLoaded as
                // StationResponse.
                value as StationResponse
                binding.showLoading(false)

                binding.onStationsLoaded(value)
            }

            /* library half (a capture library's value receiver; the library does this work itself): kept out of compilation
            8 -> {
                val self = thisRef as ValueReceiver
                self.receive(value)
            }


            */
            /* the log of WorkManager's work states for a plate's parking alarm: nothing registers this observer and WorkManager is not in the build: kept out of compilation
            else -> {
                // Any other index reads thisRef as the plate text and value as a work status list;
                // a null list throws.
                val self = thisRef as String
                @Suppress("UNCHECKED_CAST")
                    val workInfoList = value as List<WorkStatus>?
                Log.d("AlarmActive", "Works for plate $self")
                workInfoList!!.forEach {
                    val state2 = it.state
                    val id = it.id
                    // Codes 1 to 6 map to the state names in the log lines; any other code logs
                    // nothing.
                    when {
                        state2 == 1 -> Log.d(
                            "AlarmActive",
                            "Work ENQUEUED for $id"
                        )

                        state2 == 6 -> Log.d(
                            "AlarmActive",
                            "Work CANCELLED for $id"
                        )

                        state2 == 5 -> Log.d(
                            "AlarmActive",
                            "Work BLOCKED for $id"
                        )

                        state2 == 2 -> Log.d(
                            "AlarmActive",
                            "Work RUNNING for $id"
                        )

                        state2 == 3 -> Log.d(
                            "AlarmActive",
                            "Work SUCCEEDED for $id"
                        )

                        state2 == 4 -> Log.d("AlarmActive", "Work FAILED")
                    }
                }
            }
            */
        }

    }
}
