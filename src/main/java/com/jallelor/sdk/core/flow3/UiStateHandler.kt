/*
 * Implements DisplayInfo by packing each callback's receiver and argument into an array and
 * passing it to the companion's dispatch, which picks a handler from key and salt. Both handlers
 * forward the argument to ProofSessionManager.dispatch and read and update two counters shared by
 * every instance, so whether a call throws depends on earlier calls.
 */
package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.cache.ProofSessionManager
import com.jallelor.sdk.core.state.DisplayInfo
import app.error2.RequestHandler

class UiStateHandler : DisplayInfo {

    override fun end(request: RequestHandler) {
        // Key plus salt is 0 here, so dispatch routes to handleRequest.
        dispatch(arrayOf(this, request), 1259109472, -1259109472, System.identityHashCode(this))
    }

    override fun onUiState(state: JalleLor.UIState) {
        // Key plus salt is 1 here, which routes to handleUiState.
        dispatch(arrayOf(this, state), -2095414842, 2095414843, System.identityHashCode(this))
    }

    companion object {
        // Parity counters checked by the handlers below.
        private var primaryCounter: Int = 1
        private var secondaryCounter: Int = 0

        // Routes a packed call to its handler; the key and salt together select which one.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, salt: Int, seed: Int): Any? {
            val notSalt = salt.inv()
            val mixed = (salt or (seed.inv() or key)).inv()
            // Bit by bit this expression reduces to key + salt in wrapping Int arithmetic, so seed
            // never affects the choice and only a sum of exactly 1 reaches handleUiState.
            if (((key or notSalt or seed).inv() or mixed) * 470
                + (((key.inv() or notSalt).inv() or (notSalt or seed).inv() or mixed) * -470
                        + ((key or salt) * -470 + (salt * 471 + key * 471))) != 1
            ) {
                return handleRequest(args)
            }
            return handleUiState(args)
        }

        private fun handleRequest(args: Array<Any?>): Any? {
            val handler = args[0] as UiStateHandler
            val request = args[1] as RequestHandler
            // From the initial primaryCounter of 1, sum is 96, which is even, so the throwing
            // branch is skipped and secondaryCounter becomes 96.
            val sum = primaryCounter + 0x5f
            secondaryCounter = sum % 128
            if (sum % 2 != 0) {
                // The request is forwarded on this branch too, before the exception is thrown.
                ProofSessionManager.dispatch(
                    arrayOf(request), 458169752, -458169750,
                    System.currentTimeMillis().toInt()
                )
                throw NullPointerException()
            }
            ProofSessionManager.dispatch(
                arrayOf(request), 458169752, -458169750,
                System.currentTimeMillis().toInt()
            )
            // primaryCounter is not changed in this handler, so with 1 nextSum is 44, even, and
            // null is returned.
            val nextSum = primaryCounter + 0x2b
            secondaryCounter = nextSum % 128
            if (nextSum % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun handleUiState(args: Array<Any?>): Any? {
            val handler = args[0] as UiStateHandler
            val state = args[1] as JalleLor.UIState
            // With the initial secondaryCounter of 0, sum is 95, which is odd, so primaryCounter
            // becomes 95 and the state is forwarded once without throwing.
            val sum = secondaryCounter + 0x5f
            primaryCounter = sum % 128
            if (sum % 2 == 0) {
                ProofSessionManager.dispatch(
                    arrayOf(state), 2078465890, -2078465890,
                    System.currentTimeMillis().toInt()
                )
                throw NullPointerException()
            }
            ProofSessionManager.dispatch(
                arrayOf(state), 2078465890, -2078465890,
                System.currentTimeMillis().toInt()
            )
            return null
        }
    }
}
