package app.adapters

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.ui.listeners.ItemClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiViewAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun bindsEachItemIntoTheRowOfItsClass() {
        val message = InboxMessage(title = "Rate changed", date = "15/12", read = false)
        val vehicle = Vehicle(licensePlate = "ABC1D23", lastActivation = "14/12/2026 10:00")
        val option = PaymentOption(title = "Pix", description = "Pague com Pix", defaultOption = false)
        val adapter = MultiViewAdapter(listOf(message, vehicle, option), context, null)
        val parent = FrameLayout(context)

        val messageHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as InboxMessageViewHolder
        adapter.onBindViewHolder(messageHolder, 0)
        assertEquals("Rate changed", messageHolder.messageLeft.text.toString())
        assertEquals("15/12", messageHolder.dayMonth.text.toString())

        val vehicleHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as VehicleListViewHolder
        adapter.onBindViewHolder(vehicleHolder, 1)
        assertEquals("ABC1D23", vehicleHolder.plateNumberText.text.toString())
        assertEquals("14/12/2026 10:00", vehicleHolder.dateText.text.toString())

        val optionHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) as PaymentOptionViewHolder
        adapter.onBindViewHolder(optionHolder, 2)
        assertEquals("Pix", optionHolder.title.text.toString())
        assertEquals(View.GONE, optionHolder.badge.visibility)
    }

    @Test
    fun aTapOnARowReachesTheScreenWithItsItem() {
        val message = InboxMessage(title = "Welcome")
        var tapped: Any? = null
        val screen = object : ItemClickListener<InboxMessage> {
            override fun onItemClick(view: View, element: InboxMessage) {
                tapped = element
            }
        }
        val adapter = MultiViewAdapter(listOf(message), context, screen)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        holder.itemView.performClick()

        assertSame(message, tapped)
    }
}
