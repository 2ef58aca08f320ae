/*
 * Supplies the values behind ImageClassifier's lazy fields, chosen by index. Index 0 reads a shape
 * array through the owner's interpreter, 1 and 2 take entries of that array, and any other index
 * memory-maps the MobNetV2.tflite asset read-only.
 */
package app.classifier

import android.content.Context
import app.util.BaseLayoutHelper
import java.io.FileInputStream
import java.nio.channels.FileChannel
import org.tensorflow.lite.a_2

class LazyClassifierValue(
    val owner: ImageClassifier,
    val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> (owner.interpreter as a_2).a().b()
            // With shape [1, 96, 128, 3], index 1 gives 96 (height) and index 2 gives 128 (width).
            1 -> ((owner.shapeLazy as Lazy<*>).value as IntArray)[1]
            2 -> ((owner.shapeLazy as Lazy<*>).value as IntArray)[2]
            else -> {
                val ctx = owner.context as Context
                BaseLayoutHelper.requireNonNull(ctx, "Context should not be null.")
                val afd = ctx.assets.openFd("MobNetV2.tflite")
                // A MappedByteBuffer stays valid after its channel closes, so the descriptor and
                // stream are closed once map returns.
                afd.use {
                    FileInputStream(it.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            it.startOffset,
                            it.declaredLength
                        )
                    }
                }
            }
        }
    }
}
