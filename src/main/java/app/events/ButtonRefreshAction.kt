/*
 * Runs a no-argument action on the receiver, and kind picks which action. Kinds 0 and 1 apply the
 * fragment's color configuration to its primary button and then enable that button. Any other kind
 * asks an OnBackPressedDispatcher to update its enabled callbacks. Each branch casts the receiver
 * to the type it expects, so kind and receiver must be paired when the object is built.
 */
package app.events

import androidx.activity.OnBackPressedDispatcher
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ação de UI sem argumentos executada sobre o objeto alvo.
 */
class ButtonRefreshAction : FunctionReferenceImpl, Function0<Any?> {
    val kind: Int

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
     * This form always uses kind 3, which falls to the else branch. Its reflection metadata names
     * updateEnabledCallbacks with arity 0.
     */
    constructor(receiver: Any?) : super(
        0,
        receiver,
        OnBackPressedDispatcher::class.java,
        "updateEnabledCallbacks",
        "updateEnabledCallbacks()V",
        0
    ) {
        this.kind = 3
    }

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val fragment = receiver as InstructionFragment
            // The double-bang throws a NullPointerException when the binding is null.
            val binding = fragment.binding!!
            (binding.primaryButton as CafPrimaryButtonView).setColorConfiguration(fragment.getColorConfiguration())
            (binding.primaryButton as CafPrimaryButtonView).setEnableButton(true)
            Unit
        }
        1 -> {
            val fragment = receiver as CafFaceLivenessInstructionFragment
            (fragment.binding!!.primaryButton as CafPrimaryButtonView).setColorConfiguration(fragment.getColorConfiguration())
            (fragment.binding!!.primaryButton as CafPrimaryButtonView).setEnableButton(true)
            Unit
        }
        2 -> {
            (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            Unit
        }
        else -> {
            (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
            Unit
        }
    }
}
