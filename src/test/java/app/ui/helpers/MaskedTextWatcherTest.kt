package app.ui.helpers

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

/** The phone field of the log-in and register screens: the country's mask formats what is typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MaskedTextWatcherTest {

    private val field = EditText(RuntimeEnvironment.getApplication())
    private val valid = AtomicBoolean(false)
    private var updates = 0
    private val form = object : CardFormListener {
        override fun updateLoginButton() { updates++ }
    }

    @Test
    fun typedPhoneIsFormattedAndMarksTheFieldValid() {
        field.addTextChangedListener(MaskedTextWatcher("(##) #####-####", field, valid, form))
        field.setText("32999990000")
        assertEquals("(32) 99999-0000", field.text.toString())
        assertTrue(valid.get())
        assertTrue(updates > 0)
    }

    @Test
    fun oneDigitIsNotYetValid() {
        field.addTextChangedListener(MaskedTextWatcher("(##) #####-####", field, valid, form))
        field.setText("3")
        assertFalse(valid.get())
        assertEquals(0, updates)
    }
}
