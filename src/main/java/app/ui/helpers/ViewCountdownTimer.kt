package app.ui.helpers

import androidx.viewbinding.ViewBinding
import android.os.CountDownTimer
import app.ui.binding.BackViewBinding
import app.ui.binding.ChronometerLayout
import app.ui.binding.DetailBinding
import app.ui.binding.TimerRowBinding

/**
 * Timer customizado para contagem regressiva de veículos, compatível com diferentes tipos de binding.
 * 
 * Estende [CountDownTimer] permitindo gerenciar a contagem regressiva de cada veículo de acordo com o layout em que está sendo exibido (ChronometerLayout, TimerRowBinding, DetailBinding, BackViewBinding).
 * 
 * - view: Binding do layout principal.
 * - vehicle: Referência ao [VehicleTimer] que armazena o estado do timer para o veículo específico.
 * 
 * Dispara a atualização do tempo restante e finaliza o timer ao terminar.
 */
class ViewCountdownTimer(val view: ViewBinding, val vehicle: VehicleTimer, millis: Long, val mode: Int) : CountDownTimer(millis, 1000) {
    /**
     * mode must match the binding type: 0 ChronometerLayout, 1 TimerRowBinding, 2 DetailBinding,
     * any other BackViewBinding; a mismatch makes the cast throw.
     */
    override fun onFinish() {
        when(mode) {
            //tempo 1
            0 -> TimerUtils.finishTimer((view as ChronometerLayout).root, vehicle)
            //tempo 2
            1 -> TimerUtils.finishTimer((view as TimerRowBinding).root, vehicle)
            //tempo 3
            2 -> TimerUtils.finishTimer((view as DetailBinding).root, vehicle)
            //flip tempo
            else -> TimerUtils.finishTimer((view as BackViewBinding).root, vehicle)
        }
    }

    /**
     * Ticks come about every 1000 ms in every mode. Each tick stores the remaining time and writes
     * the vehicle back under its plate, so the shared map always holds the latest value, then
     * redraws the text.
     */
    override fun onTick(millisUntilFinished: Long) {
        when(mode) {
            0 -> {
                vehicle.remainingMillis = millisUntilFinished
                IntentKeys.vehicles[vehicle.licensePlate] = vehicle
                TimerUtils.updateCountdownText(millisUntilFinished, view, vehicle)
            }
            1 -> {
                vehicle.remainingMillis = millisUntilFinished
                IntentKeys.vehicles[vehicle.licensePlate] = vehicle
                TimerUtils.updateCountdownText(millisUntilFinished, view, vehicle)
            }
            2 -> {
                vehicle.remainingMillis = millisUntilFinished
                IntentKeys.vehicles[vehicle.licensePlate] = vehicle
                TimerUtils.updateCountdownText(millisUntilFinished, view, vehicle)
            }
            else -> {
                vehicle.remainingMillis = millisUntilFinished
                IntentKeys.vehicles[vehicle.licensePlate] = vehicle
                TimerUtils.updateCountdownText(millisUntilFinished, view, vehicle)
            }
        }
    }
}
