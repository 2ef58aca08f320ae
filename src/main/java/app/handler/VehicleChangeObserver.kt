/*
 * Acts as a LiveData Observer whose kind decides what source and target are cast to. In kind 1 it
 * wraps another observer and forwards a value only when the source's mPending flag is set; every
 * other kind takes a VehicleResponse, returns the source's pager to its first page and then
 * publishes the vehicle to the HistoryViewModel's selectedVehicle.
 */
package app.handler

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.ui.helpers.HistoryViewModel
import app.login.VehicleTabsFragment
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import com.dorlemex.priveto.controller.utils.SingleLiveEvent as c_2

class VehicleChangeObserver(
	private val kind: Int,
	private val source: Any,
	private val target: Any,
) : Observer<Any?> {

	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				val tabsFragment = source as TabsFragment
				val transactionViewModel = target as HistoryViewModel
				val response = value as VehicleResponse
				// viewPager must already be set, or the !! throws before the vehicle is published.
				tabsFragment.viewPager!!.currentItem = 0
				transactionViewModel.selectedVehicle.value = response
			}

			1 -> {
				val singleLiveEvent = source as c_2
				val observer = target as Observer<Any?>
				// compareAndSet succeeds only while mPending is true and clears it in the same
				// step, so one pending flag lets exactly one value through.
				if (singleLiveEvent.mPending.compareAndSet(true, false)) {
					observer.onChanged(value)
				}
			}

			2 -> {
				val tabsFragment = source as VehicleTabsFragment
				val transactionViewModel = target as HistoryViewModel
				val response = value as VehicleResponse
				tabsFragment.viewPager!!.currentItem = 0
				transactionViewModel.selectedVehicle.value = response
			}

			3 -> {
				val activity = source as TabHistoryActivity
				val viewModel = target as HistoryViewModel
				val response = value as VehicleResponse
				(activity.binding.titleTextView as ViewPager).currentItem = 0
				viewModel.selectedVehicle.value = response
			}

			else -> {
				val activity = source as TabHistoryTravelActivity
				val viewModel = target as HistoryViewModel
				val response = value as VehicleResponse
				(activity.binding.titleTextView as ViewPager).currentItem = 0
				viewModel.selectedVehicle.value = response
			}
		}
	}
}
