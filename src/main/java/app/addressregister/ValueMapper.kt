package app.addressregister

/* library half (imports of kinds 8 and 10 below): kept out of compilation
import app.table.TableEntry
import app.text.TextFormatter
*/
import app.ui.binding.AddressBinding
import databinding.ActivityCreateAccountBinding as CreateAccountBinding
import app.ui.binding.RegisterAccountBinding
/* library half (import of kind 10 below): kept out of compilation
import kotlin.collections.ArraysKt
*/

/** Single-argument mapping function whose behaviour is chosen by [kind]. */
class ValueMapper(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Kinds 0, 1, 3, 4, 11 and the default read a text field as a String. Kinds 2, 5, 6 and 7
     * print the throwable's stack trace and return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val binding = p1 as RegisterAccountBinding
                return binding.tiePassword.text.toString()
            }
            1 -> {
                val binding = p1 as RegisterAccountBinding
                return binding.tiePasswordConfirmation.text.toString()
            }
            2 -> {
                val e = p1 as Throwable
                e.printStackTrace()
                return Unit
            }
            3 -> {
                val binding = p1 as AddressBinding
                return binding.input2.text.toString()
            }
            4 -> {
                val binding = p1 as AddressBinding
                return binding.input1.text.toString()
            }
            5 -> {
                val e = p1 as Throwable
                e.printStackTrace()
                return Unit
            }
            6 -> {
                val e = p1 as Throwable
                e.printStackTrace()
                return Unit
            }
            7 -> {
                val e = p1 as Throwable
                e.printStackTrace()
                return Unit
            }
            /* library half (kotlin's map entry text and null-check throw; the served stdlib does this work): kept out of compilation
            8 -> {
                val entry = p1 as TableEntry
                return TextFormatter.format(entry.value)
            }
            // Returns true only for a null argument.
            9 -> return p1 == null
            10 -> {
                ArraysKt.k(p1, null)
                throw NullPointerException()
            }
            */
            11 -> {
                val binding = p1 as CreateAccountBinding
                // In CreateAccountBinding the input fields are nested under content.
                return binding.content.tiePassword.text.toString()
            }
            else -> {
                val binding = p1 as CreateAccountBinding
                return binding.content.tieConfirmPassword.text.toString()
            }
        }
    }
}
