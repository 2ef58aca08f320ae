/*
 * Provides one function object, chosen by an integer kind, for several two-argument callbacks.
 * Most kinds cast the first argument to a form binding and the second to a drawable resource id,
 * then set that id on one status image of the register, address or account form. Kinds 14 and 15
 * are fold steps over coroutine contexts. One builds a readable comma-joined list; the other adds
 * an element while keeping any continuation interceptor at the end. The suppression lets the file
 * build the standard library's internal CombinedContext directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.addressregister

import databinding.ActivityCreateAccountBinding as AccountBinding
import app.ui.binding.AddressBinding
import app.ui.binding.RegisterBinding
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Each helper below only sets the given drawable id on one image view of its binding and returns
 * Unit, which invoke then returns.
 */
private fun RegisterBinding.showPendingIcon(statusIconRes: Int) =
    fedRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showOkIcon(statusIconRes: Int) =
    voterRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showCriminalIcon(statusIconRes: Int) =
    pmfRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showPfIcon(statusIconRes: Int) =
    pfRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showLoginIcon(statusIconRes: Int) =
    loginRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showPasswordIcon(statusIconRes: Int) =
    passwordRegisterImage.setImageResource(statusIconRes)

private fun RegisterBinding.showEmailValid(emailIcon: Int) =
    emailRegisterImage.setImageResource(emailIcon)

private fun AddressBinding.showComplete(addressIconRes: Int) =
    cepAddressImage.setImageResource(addressIconRes)

private fun AddressBinding.showResidenceValidation(residenceIcon: Int) =
    residenceAddressImage.setImageResource(residenceIcon)

private fun AddressBinding.showNumber(numberIcon: Int) =
    numberAddressImage.setImageResource(numberIcon)

private fun AddressBinding.showCityState(cityStateIcon: Int) =
    cityAddressImage.setImageResource(cityStateIcon)

private fun AddressBinding.showEmployedValid(employIcon: Int) =
    employedAddressImage.setImageResource(employIcon)

private fun AddressBinding.showVoter(cardValid: Int) =
    voterAddressImage.setImageResource(cardValid)

private fun AddressBinding.showCriminalValid(criminalIcon: Int) =
    criminalAddressImage.setImageResource(criminalIcon)

private fun AccountBinding.showCardValid(cardIcon: Int) =
    content.createUserSelfie.setImageResource(cardIcon)

private fun AccountBinding.showCpfValidation(cpfIcon: Int) =
    content.createUserCpf.setImageResource(cpfIcon)

private fun AccountBinding.showNameValid(nameIcon: Int) =
    content.createUserName.setImageResource(nameIcon)

private fun AccountBinding.showPhoneValid(phoneValided: Int) =
    content.createUserPhone.setImageResource(phoneValided)

private fun AccountBinding.showEmailValidation(emailIcon: Int) =
    content.createUserEmail.setImageResource(emailIcon)

private fun AccountBinding.showPassword(passwordIcon: Int) =
    content.createUserPassword.setImageResource(passwordIcon)

private fun AccountBinding.showConfirmPassword(confirmPasswordIcon: Int) =
    content.createUserConfirmPassword.setImageResource(confirmPasswordIcon)

/**
 * Two-argument callbacks selected by [kind]: status icons of the register,
 * address and account forms, and coroutine context folding.
 */
class RegisterFunction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    // The kind fixed at construction picks one branch per call. An argument of the wrong type, or
    // a null, makes the cast throw. Any kind above 21, or a negative kind, falls through to the
    // confirm-password icon.
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            0 -> (first as RegisterBinding).showPendingIcon(second as Int)
            1 -> (first as RegisterBinding).showOkIcon(second as Int)
            2 -> (first as RegisterBinding).showCriminalIcon(second as Int)
            3 -> (first as RegisterBinding).showPfIcon(second as Int)
            4 -> (first as RegisterBinding).showLoginIcon(second as Int)
            5 -> (first as RegisterBinding).showPasswordIcon(second as Int)
            6 -> (first as RegisterBinding).showEmailValid(second as Int)

            7 -> (first as AddressBinding).showComplete(second as Int)
            8 -> (first as AddressBinding).showResidenceValidation(second as Int)
            9 -> (first as AddressBinding).showNumber(second as Int)
            10 -> (first as AddressBinding).showCityState(second as Int)
            11 -> (first as AddressBinding).showEmployedValid(second as Int)
            12 -> (first as AddressBinding).showVoter(second as Int)
            13 -> (first as AddressBinding).showCriminalValid(second as Int)

            // Joins context elements into a comma-separated text
            14 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // An empty accumulator starts the text, so folding elements A then B from an empty
                // string gives "A" and then "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            // Adds an element to a context, keeping the interceptor last
            15 -> {
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Removing the element's own key first means an element whose key is already
                // present replaces the old one instead of appearing twice.
                val removed = acc.minusKey(element.key)
                // Nothing else was present, so the element alone becomes the context.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // Without an interceptor the element is simply appended. When the element is
                    // itself the interceptor, this branch also puts it last.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            // Only the interceptor remained, so the result is the element followed
                            // by the interceptor.
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }

            16 -> (first as AccountBinding).showCardValid(second as Int)
            17 -> (first as AccountBinding).showCpfValidation(second as Int)
            18 -> (first as AccountBinding).showNameValid(second as Int)
            19 -> (first as AccountBinding).showPhoneValid(second as Int)
            20 -> (first as AccountBinding).showEmailValidation(second as Int)
            21 -> (first as AccountBinding).showPassword(second as Int)
            else -> (first as AccountBinding).showConfirmPassword(second as Int)
        }
}
