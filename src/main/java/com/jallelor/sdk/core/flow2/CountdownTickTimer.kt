package com.jallelor.sdk.core.flow2

import android.os.CountDownTimer
import com.jallelor.sdk.core.state.AnimationBase.Bitmapped.Finishing
import kotlinx.coroutines.launch

/**
 * Odliczanie 2 s z tyknięciem co 1 s. Przy ostatniej sekundzie emituje stan [Finishing],
 * po zakończeniu anuluje bieżący timer menedżera, resetuje go i uruchamia korutynę w jego zakresie.
 */
internal class CountdownTickTimer(private val manager: CountdownFlows) : CountDownTimer(2_000L, 1_000L) {

    override fun onFinish() {
        manager.timer?.cancel()
        manager.resetState()
        manager.launch { manager.emitState(Finishing) }
    }

    override fun onTick(millisUntilFinished: Long) {
        // With a 2 s span and 1 s interval, a tick at or below 1000 ms left marks the final
        // second.
        if (millisUntilFinished <= 1_000L) {
            manager.emitState(Finishing)
        }
    }
}
