package app.adapters

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCardAdapterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /** The screen listing the cards: keeps what its row taps asked for. */
    class Screen : CreditCardItemListener {
        var removed: CreditCard? = null
        var chosen: CreditCard? = null
        override fun showRemoveCardDialog(creditCard: CreditCard) { removed = creditCard }
        override fun showPaymentMethodDialog(creditCard: CreditCard) { chosen = creditCard }
    }

    @Test
    fun bindsACardAndRoutesTheRowTaps() {
        val card = CreditCard(isCorporative = false, label = "Pessoal", number = "**** 1234", defaultCard = true, brand = "Visa")
        val screen = Screen()
        val adapter = CreditCardAdapter(arrayListOf(card), context, screen)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as CreditCardViewHolder
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Pessoal", holder.cardLabelText.text.toString())
        assertEquals("**** 1234", holder.numberText.text.toString())
        assertEquals(View.VISIBLE, holder.visaImage.visibility)
        assertEquals(View.GONE, holder.corporativeText.visibility)

        holder.removeCardImage.performClick()
        assertSame(card, screen.removed)
        holder.passCardView.performClick()
        assertSame(card, screen.chosen)
    }
}
