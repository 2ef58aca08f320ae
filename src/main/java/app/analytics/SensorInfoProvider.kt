/*
 * Gathers sensor or measurement data from a ReportLoader, selected by index. Index 0 takes the
 * default sensors of types 1 and 4 from the SensorManager in locationStore and runs a
 * SensorCallable for each on CachedThreadPool. It waits for both and returns their lists as a
 * ListPair. Any other index runs a DispatchLambda on configSource through ViewUtils.execute. If
 * that gives no value, it falls back to a MeasurementComponentModel of three nulls.
 */
package app.analytics

import android.hardware.SensorManager
import app.core.toExecResult
import serialization2.DispatchLambda
import app.result.getOrDefault
import app.view.ViewUtils
import java.util.concurrent.Future

class SensorInfoProvider(
    private val holder: ReportLoader,
    private val index: Int
): () -> Any {

    override fun invoke() = when (index) {

        0 -> run {
            val store = holder.locationStore
            // A null SensorManager fails the assertion below inside runCatching, so the result is
            // two empty lists.
            val sensorManager = store.primary as SensorManager?
            runCatching {
                // getDefaultSensor can return null, and no null check happens before the sensor
                // reaches SensorCallable.
                val defaultSensor = sensorManager!!.getDefaultSensor(1)
                val defaultSensor2 = sensorManager.getDefaultSensor(4)

                // Both readings are submitted before either one is awaited
                val firstTask: ExecResult = try {
                    SuccessResult(CachedThreadPool.executor.submit(SensorCallable(store, defaultSensor, 0))!!)
                } catch (e: Throwable) {
                    FailureResult(e)
                }
                val secondTask: ExecResult = try {
                    SuccessResult(CachedThreadPool.executor.submit(SensorCallable(store, defaultSensor2, 1))!!)
                } catch (e: Throwable) {
                    FailureResult(e)
                }

                // get blocks until the task ends, and an exception it throws becomes a
                // FailureResult instead of ending the run.
                val first: ExecResult = when (firstTask) {
                    is SuccessResult -> try {
                        SuccessResult((firstTask.value as Future<*>).get())
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                    is FailureResult -> firstTask
                }
                val second: ExecResult = when (secondTask) {
                    is SuccessResult -> try {
                        SuccessResult((secondTask.value as Future<*>).get())
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                    is FailureResult -> secondTask
                }

                val pair = Pair(first, second)
                // A failed side becomes an empty list on its own, but a success value that is not
                // a List throws here and empties both sides.
                ListPair(
                    first = pair.first.getOrDefault(emptyList<Any>()) as List<*>,
                    second = pair.second.getOrDefault(emptyList<Any>()) as List<*>
                )
            }.toExecResult().getOrDefault(ListPair(emptyList(), emptyList())) as ListPair
        }

        else -> run {
            val configSource = holder.configSource
            ViewUtils.execute(0L, DispatchLambda(configSource, 9), 7)
                .getOrDefault(MeasurementComponentModel(null, null, null)) as MeasurementComponentModel
        }
    }
}
