package app.ui.helpers

import android.os.CountDownTimer

/**
 * Representa o timer de um veículo específico, controlando o tempo restante, estado ativo e instâncias de contagem.
 * 
 * - targetMillis: Tempo alvo do timer.
 * - remainingMillis: Tempo restante em milissegundos.
 * - licensePlate: Placa do veículo associada ao timer.
 * - active: Indica se o timer está ativo.
 * - timerHelper: Instância de [TimerUtils] para operações auxiliares de timer.
 * - timer: Instância de [ViewCountdownTimer] responsável pela contagem regressiva.
 */
class VehicleTimer(
    var targetMillis: Long,
    var remainingMillis: Long,
    val licensePlate: String
) {
    /**
     * A new timer starts active; finishTimer sets it false.
     */
    var active = true
    val timerHelper = TimerUtils()
    /**
     * Kept so startCountdown can cancel it before starting another.
     */
    var timer: CountDownTimer? = null
    /**
     * Wall-clock deadline in ms, 0 until startCountdown sets it.
     */
    var endTimeMillis = 0L

    // The vehicle cards read the timer under these names: the remaining and total time, the
    // deadline, whether it runs and its helper that binds it to a card.
    var count: Long
        get() = remainingMillis
        set(value) { remainingMillis = value }
    var duration: Long
        get() = targetMillis
        set(value) { targetMillis = value }
    var endTime: Long
        get() = endTimeMillis
        set(value) { endTimeMillis = value }
    val isRunning: Boolean get() = active
    val chronometer: TimerUtils? get() = timerHelper
}
