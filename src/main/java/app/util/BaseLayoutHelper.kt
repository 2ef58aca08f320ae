package app.util

/* imports of the halves kept out of compilation below
import La.j_2
import La.r_2
import S3.J4_2
import S3.S_2
*/
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
/* import of the library half's supertype
import androidx.appcompat.widget.t0_2
*/
import androidx.coordinatorlayout.widget.CoordinatorLayout
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
/* import of the library half kept out below
import c1.F_2
*/
import com.google.android.gms.maps.model.LatLng
/* imports of the library halves kept out below
import g5.s_2
import i5.G_2
*/
import app.ui.helpers.ValidatingMaskedTextWatcher as MaskTextWatcher
/* imports of the library half kept out below
import app.dispatch3.W_2
import app.dispatch3.X_2
*/
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Predicate
import java.util.function.Supplier
import kotlin.math.max
import kotlin.math.min

/**
 * Base class for layout helpers; its companion also hosts shared parcel, stream and
 * formatting utilities.
 */
abstract class BaseLayoutHelper(val kind: Int) /* : t0_2, the library half's supertype */
{
    abstract fun canScrollView(o: View, dy: Float): Boolean
    abstract fun canDragBy(dy: Float): Boolean
    abstract fun isViewDraggable(o: View): Boolean
    abstract fun isFlingAllowed(dx: Float, dy: Float): Boolean
    abstract fun getOffsetForIndex(n: Int): Float
    abstract fun getClipBounds(o: Rect)
    abstract fun setTopMargin(o: ViewGroup.MarginLayoutParams, i: Int)
    abstract fun setHorizontalMargins(o: ViewGroup.MarginLayoutParams, n: Int, n2: Int)
    abstract fun getTopMargin(o: ViewGroup.MarginLayoutParams): Int
    abstract fun getBottomMargin(o: ViewGroup.MarginLayoutParams): Int
    abstract fun getDragState(): Int
    abstract fun getLayoutTop(): Int
    abstract fun getCurrentOffset(): Int
    abstract fun getMaxOffset(): Int
    abstract fun getMinOffset(): Int
    abstract fun getParentHeight(o: CoordinatorLayout): Int
    abstract fun getViewOffset(o: View): Int

    // For kind 4, all instances of one class share a hash, since it comes from the simple class
    // name.
    override fun hashCode(): Int = when(kind) {
        4 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when(kind) {
        4 -> {
            // Throws for classes without a simple name, such as anonymous objects.
            this::class.simpleName!!
        }
        else -> super.toString()
    }

    companion object
    {
        /* library half (a shared instance of a SharedState type that exists nowhere; nothing reads it): kept out of compilation
        @Volatile
        @JvmField
        var sharedInstance: SharedState? = null
        */

        @JvmField
        var reflectionEnabled: Boolean = true

        // Combines the chars at n and n + 1, the first weighted by 128: codes 1 and 2 give 130. n
        // + 1 must lie inside the string.
        @JvmStatic
        fun decodePair(n: Int, s: String): Int = (s[n].code shl 7) + s[n + 1].code

        /* library half (ViewGroupCompat.setTransitionGroup; androidx.core does this work): kept out of compilation
        /** Calls directly on `SDK >= 29`; below that, keeps trying until the method turns out to be missing. */
        @JvmStatic
        fun setTransitionGroupCompat(viewGroup: ViewGroup, value: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                F_2.b(viewGroup, value)
            } else if (reflectionEnabled)
            {
                try {
                    F_2.b(viewGroup, value)
                } catch (e: NoSuchMethodError) {
                    // Stays false from then on, so later calls below 29 skip the attempt entirely.
                    reflectionEnabled = false
                }
            }
        }
        */

        @JvmStatic
        fun writeParcelableList(parcel: Parcel, n: Int, list: List<*>?) {
            // A null list writes nothing at all, so the field is absent rather than empty.
            list ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            val size = list.size
            parcel.writeInt(size)
            var n3 = 0
            while (n3 < size) {
                val parcelable = list[n3] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                }
                else {
                    val dataPosition: Int = parcel.dataPosition()
                    // This 1 is a placeholder, overwritten below with the element's byte length. A
                    // null element is written as 0 instead.
                    parcel.writeInt(1)
                    val dataPosition2: Int = parcel.dataPosition()
                    // List elements are always written with flags 0, while the array variant
                    // passes n2 through.
                    parcelable.writeToParcel(parcel, 0)
                    val dataPosition3: Int = parcel.dataPosition()
                    // Steps back to the placeholder, stores the length, then returns to the end so
                    // the next element follows it.
                    parcel.setDataPosition(dataPosition)
                    parcel.writeInt(dataPosition3 - dataPosition2)
                    parcel.setDataPosition(dataPosition3)
                }
                ++n3
            }
            finishObjectHeader(parcel, objectHeader)
        }

        @JvmStatic
        fun writeParcelableArray(parcel: Parcel, n: Int, array: Array<out Parcelable?>?, n2: Int) {
            array ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            val length = array.size
            parcel.writeInt(length)
            var n3 = 0
            while (n3 < length) {
                val parcelable = array[n3]
                if (parcelable == null) {
                    parcel.writeInt(0)
                }
                else {
                    val dataPosition: Int = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataPosition2: Int = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, n2)
                    val dataPosition3: Int = parcel.dataPosition()
                    parcel.setDataPosition(dataPosition)
                    parcel.writeInt(dataPosition3 - dataPosition2)
                    parcel.setDataPosition(dataPosition3)
                }
                ++n3
            }
            finishObjectHeader(parcel, objectHeader)
        }

        @JvmStatic
        fun writeStringValue(parcel: Parcel, n: Int, s: String?) {
            s ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            parcel.writeString(s)
            finishObjectHeader(parcel, objectHeader)
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, n: Int, parcelable: Parcelable?, n2: Int) {
            parcelable ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            parcelable.writeToParcel(parcel, n2)
            finishObjectHeader(parcel, objectHeader)
        }

        @JvmStatic
        fun writeBinder(parcel: Parcel, n: Int, iBinder: IBinder?) {
            iBinder ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            parcel.writeStrongBinder(iBinder)
            finishObjectHeader(parcel, objectHeader)
        }

        @JvmStatic
        fun writeFloatValue(parcel: Parcel, n: Int, value: Float?) {
            value ?: return

            writeHeader(parcel, n, 4)
            parcel.writeFloat(value)
        }

        @JvmStatic
        fun writeBundle(parcel: Parcel, n: Int, bundle: Bundle?) {
            bundle ?: return

            val objectHeader = beginObjectHeader(parcel, n)
            parcel.writeBundle(bundle)
            finishObjectHeader(parcel, objectHeader)
        }

        /** Writes the size of the object started at [n] into its header. */
        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, n: Int) {
            val dataPosition: Int = parcel.dataPosition()
            // The size int sits four bytes before the payload start returned by beginObjectHeader.
            parcel.setDataPosition(n - 4)
            // Example: a payload from 100 to 124 stores 24 at position 96.
            parcel.writeInt(dataPosition - n)
            parcel.setDataPosition(dataPosition)
        }

        @JvmStatic
        fun writeHeader(parcel: Parcel, n: Int, n2: Int) {
            // Packs the id into the low 16 bits and the size into the high 16. Floats pass size 4.
            parcel.writeInt(n or (n2 shl 16))
        }

        /** Writes the id with a placeholder size and returns the position where the payload starts. */
        @JvmStatic
        fun beginObjectHeader(parcel: Parcel, n: Int): Int {
            // -65536 sets all high 16 bits, marking that the real size follows in the next int,
            // written as 0 until finishObjectHeader.
            parcel.writeInt(n or -65536)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /* library half (Volley's ByteArrayPool stream reading; Volley does this work): kept out of compilation
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(input: com.android.volley.toolbox.c_2): ByteArray {
            var buf = 0
            val chunks = ArrayDeque<ByteArray>(20)
            // buf is 0 here, so the first chunk holds 128 bytes.
            var capacity = min(8192, max(128, Integer.highestOneBit(buf) * 2))

            /* read into growing chunks, returning them joined */
            while (buf < Int.MAX_VALUE - 8) {
                // a chunk never exceeds what is left below the limit
                val chunkSize = min(capacity, Int.MAX_VALUE - 8 - buf)
                val chunk = ByteArray(chunkSize)
                chunks.add(chunk)// space to hold data
                var nread = 0
                // fill the chunk until the stream ends
                while (nread < chunk.size) {
                    val read = input.read(chunk, nread, chunk.size - nread)
                    if (read == -1) {
                        // buf counts bytes actually read, so a partly filled last chunk is trimmed
                        // in assembleChunks.
                        return assembleChunks(chunks, buf)
                    }
                    nread += read
                    buf += read
                }
                // quadruple small chunk sizes, double larger ones
                val grown = capacity.toLong() * (if (capacity < 4096) 4 else 2)
                capacity = when {
                    grown > Int.MAX_VALUE.toLong() -> Int.MAX_VALUE
                    grown < Int.MIN_VALUE.toLong() -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }
            /* limit reached: any further byte cannot fit. */
            return when (input.read()) {
                -1 -> assembleChunks(chunks, buf)
                else -> throw OutOfMemoryError("input is too large to fit in a byte array")
            }
        }
        */

        /** Removes dots, dashes, slashes, parentheses and spaces from [value]. */
        @JvmStatic
        fun stripFormatting(value: String): String =
            value.replace("[.]".toRegex(), "").replace("[-]".toRegex(), "").replace("[/]".toRegex(), "")
                .replace("[(]".toRegex(), "").replace(" ".toRegex(), "").replace("[)]".toRegex(), "")

        /* library half (kotlinx.serialization's JsonDecoder/JsonEncoder casts, and the outcome wrappers of S3 types that exist nowhere, called only from CachedFileLoader outside the build): kept out of compilation
        @JvmStatic
        fun wrapResult(result: Result<Any?>): J4_2 {
            val exception = result.exceptionOrNull()
            if (exception != null) {
                // A failed result becomes a_2 carrying the exception. Otherwise the value,
                // possibly null, is wrapped in S_2.
                return S3.a_2(exception)
            }

            return S_2(result.getOrNull())
        }

        // A success is unwrapped, and its value must itself be a J4_2 or the cast throws. Failures
        // pass through unchanged.
        @JvmStatic
        fun toOutcome(outcome: J4_2): J4_2 = when (outcome) {
            is S_2 -> outcome.a as J4_2
            is S3.a_2 -> outcome
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Ja.c_2): j_2 = decoder as? j_2
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}")

        @JvmStatic
        fun asJsonEncoder(encoder: Ja.d_2): r_2 = encoder as? r_2
            ?: throw IllegalStateException("This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${encoder::class}")
        */

        @JvmStatic
        fun checkArgument(string: String?, boolean: Boolean) {
            if (!boolean) {
                // A null message becomes the text "null".
                throw IllegalArgumentException(string.toString())
            }
        }

        @JvmStatic
        fun requireNonNull(o: Any?, s: String?) {
            if(o == null) throw NullPointerException(s)
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if(closeable != null) {
                // Runtime exceptions and errors still propagate. Only checked exceptions are
                // swallowed.
                try {
                    closeable.close()
                } catch (rethrown: RuntimeException) {
                    throw rethrown
                } catch (ignored: Exception) { }
            }
        }

        /**
         * Returns a byte array holding the first `bytesCopied` bytes of `chunks`. The first chunk
         * is returned as it is when it has exactly that size; otherwise the bytes are copied into
         * a new byte array.
         */
        @JvmStatic
        fun assembleChunks(chunks: ArrayDeque<ByteArray>, bytesCopied: Int): ByteArray {
            /* return either an empty array or the first chunk when it already fits */
            if (chunks.isEmpty()) {
                return byteArrayOf()
            }
            val first = chunks.remove()
            // A stream that exactly fills the first chunk is returned without copying.
            if (first.size == bytesCopied) {
                return first
            }
            /* create new array and copy the remaining bytes into it */
            var remaining = bytesCopied - first.size
            // copyOf pads or truncates to bytesCopied. A total below the first chunk's size leaves
            // remaining negative, so the loop is skipped.
            val result = Arrays.copyOf(first, bytesCopied)
            while (remaining > 0) {
                val chunk = chunks.remove()
                // Example: chunks of 128 and 512 holding 300 bytes copy 172 bytes of the second
                // chunk to index 128.
                val bytesToCopy: Int = min(remaining, chunk.size)
                val resultIndex: Int = bytesCopied - remaining
                System.arraycopy(chunk, 0, result, resultIndex, bytesToCopy)
                remaining -= bytesToCopy
            }

            return result
        }

        /**
         * Copy the entire contents of `src` into `sink`.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(src: InputStream, sink: OutputStream) {
            // Neither stream is closed or flushed here. The caller keeps ownership of both.
            val buffer = ByteArray(8192)
            var num: Int
            /* read from source and write to sink */
            while (src.read(buffer).also { num = it } != -1) {
                sink.write(buffer, 0, num)
            }
        }

        /* library half (a stream copy over obfuscated C0 stream types): kept out of compilation
        @JvmStatic
        @Throws(IOException::class)
        fun copyExactly(
            src: C0.b_2,
            dst: C0.c_2,
            n: Int
        ) {
            val buffer = ByteArray(8192)
            var remaining = n
            while (remaining > 0) {
                val num = src.read(buffer, 0, kotlin.math.min(remaining, buffer.size))
                // Any short read fails, even one that is not end of stream. The block from the
                // failed read is never written.
                if (num != min(remaining, buffer.size)) throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                remaining -= num
                dst.write(buffer, 0, num)
            }
        }
        */

        @JvmStatic
        fun toLongArray(value: Serializable?) : LongArray? {
            // An IntArray is widened into a new array, and a LongArray comes back as the same
            // instance. Anything else, including null, gives null.
            if(value is IntArray) {
                return LongArray(value.size) { value[it].toLong() }
            } else if(value is LongArray) {
                return value
            }

            return null
        }

        @JvmStatic
        fun createTextWatcher(
            context: ProfileEditActivity,
            mask: String,
            ediTxt: EditText,
            validate: AtomicBoolean,
            refreshInterface: ProfileEditActivity
        ) : MaskTextWatcher {
            return MaskTextWatcher(mask, ediTxt, validate, refreshInterface, context)
        }

        /* library half (image-format byte readers; the served libraries do this work): kept out of compilation
        @JvmStatic
        fun findByteSerializer(predicate: Predicate<in pb.c_2>, exceptionSupplier: Supplier<out Throwable>): pb.c_2 {

            // New instances are built on every call, and the first match in list order wins, so
            // reordering changes the result. Entries without an explicit byte order keep their own
            // default. If none matches, the supplied throwable is thrown.
            val bbs = listOf<pb.c_2>(
                tb.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                ub.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                vb.g_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                wb.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN },
                xb.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                yb.c_2().apply { a_3 = ByteOrder.BIG_ENDIAN },
                Cb.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                Db.c_2(),
                Fb.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN },
                Gb.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN },
                Hb.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN },
                Ib.n_2(),
                Nb.a_2(),
                Ob.a_2(),
                Pb.a_2(),
            ).stream().filter(predicate).findFirst().orElseThrow(exceptionSupplier)

            return bbs
        }
        */

        /* Decodes an encoded polyline string into its points. */
        @JvmStatic
        fun decodePolyline(encodedString: String): ArrayList<LatLng> {
            var lat = 0
            var lng = 0
            var b: Int
            var shift = 0
            var result = 0
            val polyline = ArrayList<LatLng>()
            var index = 0
            val length = encodedString.length

            while (index < length) {
                shift = 0
                result = 1
                do {
                    b = encodedString[index++].code - 63 - 1
                    result += b shl shift
                    shift += 5
                } while (b >= 0x1f)
                // Values are deltas, so lat and lng accumulate across points.
                lat += if ((result and 1) != 0) (result shr 1).inv() else result shr 1

                shift = 0
                result = 1
                do {
                    // Every point consumes a lat group and then a lng group. A string that ends
                    // partway through a point throws an index exception.
                    b = encodedString[index++].code - 63 - 1
                    result += b shl shift
                    shift += 5
                } while (b >= 0x1f)
                lng += if ((result and 1) != 0) (result shr 1).inv() else result shr 1

                // Coordinates are stored scaled by 100000: an accumulated lat of 3850000 gives
                // 38.5.
                polyline.add(LatLng(lat * 1e-5, lng * 1e-5))
            }
            return polyline
        }

/* library half (CameraX state-callback combining, ExoPlayer sample counting, appcompat per-app locale context; those libraries do this work): kept out of compilation

        @JvmStatic
        fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback =
            when {
                // An empty list maps to X_2, and a single callback is returned unwrapped.
                callbacks.isEmpty() -> X_2()
                callbacks.size == 1 -> callbacks[0]
                else -> W_2(callbacks)
            }

        @JvmStatic
        fun summarizeSamples(samples: s_2): G_2 {
            var uncorruptedSamples = 0
            // The time is read once, so every sample is checked against the same instant.
            val currentTimeMs = SystemClock.elapsedRealtime()
            val length = samples.length()

            for (n in 0 until length) {
                if (samples.a(n, currentTimeMs)) {
                    uncorruptedSamples += 1
                }
            }

            return G_2(1, 0, length, uncorruptedSamples)
        }

        /**
         * Returns the application context of [context], re-created where it differs from [context]
         * in the value read through `A.g_2` (API 34+) or `A.f_2` (API 30+).
         */
        @JvmStatic
        fun withLocaleConfig(context: Context): Context {
            var newContext = context.applicationContext
            // This runs before the API 30 check, so that comparison uses the possibly re-created
            // context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val contextLocales = A.g_2.b(context)
                if (contextLocales != A.g_2.b(newContext)) {
                    newContext =
                        A.g_2.a(newContext, contextLocales)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val contextLocale = A.f_2.b(context)
                if (!Objects.equals(contextLocale, A.f_2.b(newContext))) {
                    return A.f_2.a(newContext, contextLocale)
                }
            }
            return newContext
        }

*/
    }

}
