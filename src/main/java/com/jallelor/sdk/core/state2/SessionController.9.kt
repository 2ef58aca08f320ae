package com.jallelor.sdk.core.state2

import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.util.BaseController

class SessionController : BaseController(), Abortable {

	sealed class Action {
		/**
		 * Prints the runtime subclass name, so each object action needs no own override.
		 */
		override fun toString(): String = "Action [${javaClass.simpleName}]"

		object NewAction : Action()
		class AbortAction(val canceler: Canceler) : Action() {
			override fun equals(other: Any?): Boolean {
				if (this === other) return true
				if (other !is AbortAction) return false

				// Cancelers are compared by identity
				if (canceler !== other.canceler) return false

				return true
			}

			/**
			 * Equal actions share one canceler instance, so its hash keeps hashCode consistent
			 * with equals.
			 */
			override fun hashCode() = canceler.hashCode()

			override fun toString(): String = "AbortUIAndClaimAndReportCanceled(canceler=$canceler)"
		}

		object ThisAction : Action()

		object BreakAction : Action()
		object CaseAction : Action()

		object LongAction : Action()
	}
}
