package app.analytics

import android.content.Context
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import retrofit2.HttpException
import services.ServiceErrors
import android.content.pm.PackageManager
import android.content.pm.Signature
/* imports of the library half below (classes that exist nowhere)
import app.core.ExecutorTask
import app.core.flatten
import app.core.toExecResult
import app.crash.StackTraceTrimmer
import app.extractor.SeekPoints
import app.extractor.StreamInput
import app.extractor.UnseekablePoints
import app.factory.InstanceFactory
import app.fs.FilePath
import app.fsinternal.PathParser
import app.inject.InstanceSupplier
import app.media.StreamSeeker
*/
import app.presenter.RequestPresenter2
/* imports of the library half below (classes that exist nowhere)
import app.result.getOrDefault
import app.result.getOrNull
*/
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import java.io.File
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors
/* imports of the library half below (classes that exist nowhere)
import okio.Buffer
*/

open class DeviceUtils /* : InstanceSupplier, StackTraceTrimmer, InstanceFactory, StreamSeeker (library interfaces that exist nowhere) */ {

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * Returns -1 for every input, and createSeekPoints reports an unseekable stream, so this
     * reader never advances through any data.
     */
    override fun read(input: StreamInput): Long = -1L

    override fun createSeekPoints(): SeekPoints = UnseekablePoints(-9223372036854775807L)

    override fun startSeek(timeUs: Long) = Unit

    /**
     * Each call builds a new single-thread executor instead of sharing one.
     */
    override fun get(): Any = ExecutorTask(Executors.newSingleThreadExecutor(), 2)
    */

    // Collapses repeated runs of frames, keeping at most ten consecutive copies of a run
    fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        var i = 0
        var count = 0
        var repeats = 1

        // Holds the most recent index of each frame; finding a frame seen before marks a possible
        // repeated run of length i - index.
        val map = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)

        while (i < elements.size) {
            val element = elements[i]
            val index = map[element]
            val position = i
            // A run counts only if the whole span from the earlier occurrence repeats right away
            // and fits in the array. Example: A B A B at i=2 gives index=0, length 2, and frames
            // 2..3 match 0..1.
            when (index != null && i + (i - index) <= elements.size && (0 until (i - index)).all { elements[index + it] == elements[i + it] }) {
                true -> {
                    val length = i - index!!
                    // repeats starts at 1 for the first copy, so at most ten copies in a row are
                    // kept. Later copies are skipped but still stepped over.
                    if (repeats < 10) {
                        System.arraycopy(elements, i, trimmed, count, length)
                        count += length
                        repeats++
                    }
                    // Moves to the last frame of the run; the i++ below takes the final step.
                    i += length - 1
                }

                false -> {
                    trimmed[count] = elements[i]
                    count++
                    repeats = 1
                }
            }

            // This is the index from before the skip, so a matched run maps to the start of its
            // latest copy.
            map[element] = position

            i++
        }

        // When nothing was dropped, the input array itself is returned, not a copy.
        return when (count < elements.size) {
            true -> {
                val stackTrace = arrayOfNulls<StackTraceElement>(count)
                System.arraycopy(trimmed, 0, stackTrace, 0, count)
                // Only the first count slots were filled, so this copy has no nulls.
                stackTrace.requireNoNulls()
            }
            false -> elements
        }
    }

    /**
     * Throws NameNotFoundException when no package with this name is installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    companion object {

        /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
        @JvmStatic
        fun parseVersionTriple(text: String): VersionTriple? {
            // Any exception, such as a pattern with fewer than three groups, gives null, the same
            // as no match.
            return runCatching {
                val match = VersionPattern.INSTANCE
                    .value()
                    .toRegex()
                    .find(text)

                when (match) {
                    null -> null
                    else -> VersionTriple(
                        match.groupValues[1],
                        match.groupValues[2],
                        match.groupValues[3]
                    )
                }
            }.toExecResult().getOrDefault(null) as VersionTriple?
        }

        @JvmStatic
        fun parseUtcOffset(offset: String): ExecResult = try {
            // Accepts only a sign and four digits, such as "+0530". Any other form throws and ends
            // as a FailureResult.
            require(offset.length == 5)
            require(listOf('-', '+').contains(offset[0]))
            require(offset.substring(1..4).all { it.isDigit() })

            val hour = offset
                .substring(1..2)
                .toLong()
                .also { require(it in 0L until 24L) }

            val min = offset
                .substring(3..4)
                .toLong()
                .also { require(it in 0L until 60L) }

            // Example: "+0530" gives (5*60+30)*60*1e9 = 19_800_000_000_000 ns. The maximum, 23:59,
            // stays well inside the Long range.
            val nanos = (hour * 60 + min) * 60 * 1_000_000_000

            // A positive offset yields a negative correction and vice versa
            SuccessResult(
                when (offset[0]) {
                    '+' -> -nanos
                    '-' -> nanos
                    else -> throw Exception()
                }
            )
        } catch (e: Throwable) {
            FailureResult(e)
        }

        @JvmStatic
        fun parseTimestamp(text: String, prefix: String): ExecResult {
            val result: ExecResult = try {
                val suffix = TimestampPattern.INSTANCE
                    .value()

                // prefix goes into the regex unescaped, so its metacharacters act as regex syntax.
                // (.*?) is group 1 and the suffix is group 2.
                val match = Regex("$prefix(.*?)($suffix)").find(text)
                // A missing date or nanos group throws and becomes a failure. The offset group may
                // be absent.
                val dateText = match?.groups?.get(3)?.value!!
                val nanosText = match?.groups?.get(5)?.value!!
                val offsetText = match?.groups?.get(7)?.value

                SuccessResult(parseDateTime(dateText, nanosText, offsetText))
            } catch (e: Throwable) {
                FailureResult(e)
            }
            // parseDateTime already returns an ExecResult, so the success value here is itself a
            // result, and flatten is applied to that nesting.
            return result.flatten()
        }

        @JvmStatic
        fun parseDateTime(dateText: String, nanosText: String, offsetText: String?): ExecResult = try {
            // A new formatter is made for each call. Locale.US keeps parsing independent of the
            // device language.
            val format: DateFormat = SimpleDateFormat(DateFormatPattern.INSTANCE.value(), Locale.US)

            val zone: ExecResult = try {
                SuccessResult(TimeZone.getTimeZone(TimeZoneId.INSTANCE.value()))
            } catch (e: Throwable) {
                FailureResult(e)
            }

            // If the zone lookup fails, the fallback zone is used.
            format.calendar.timeZone = zone
                .getOrDefault(TimeZone.getTimeZone(FallbackTimeZoneId.INSTANCE.value())) as TimeZone

            val date = format.parse(dateText)!!
                .time

            val nanos = nanosText
                .toLong()

            val duration = when (offsetText) {
                null -> null
                else -> parseUtcOffset(offsetText).getOrNull() as Long?
            }

            // Milliseconds are scaled to nanoseconds, then nanosText is added as a raw count.
            // Example: 1_000 ms, "5", "+0100" gives 1_000_000_000 + 5 - 3_600_000_000_000. An
            // offset that fails to parse counts as zero.
            SuccessResult(date * 1_000_000 + nanos + (duration ?: 0L))
        } catch (e: Throwable) {
            FailureResult(e)
        }
        */

        @JvmStatic
        fun reportError(
            utils: DeviceUtils,
            context: Context,
            e: Throwable,
            message: ErrorMessage,
            presenter: RequestPresenter2
        ) {
            // Only these types replace the user message with the default string. The presenter is
            // called for every exception.
            when (e) {
                is RuntimeException,
                is SocketTimeoutException,
                is HttpException,
                is IllegalStateException,
                is JSONException,
                is JsonSyntaxException
                -> {
                    message.message.userMessage = context.getString(R.string.label_txt_error_default)
                }
            }
            presenter.handleError(
                message
            )
        }

        @JvmStatic
        fun reportGatewayFailure(utils: DeviceUtils, code: String, presenter: RequestPresenter2) {
            // This code reaches the presenter as a 503; any other code as the prepared alert.
            when (code) {
                "WSGATEWAY-REQUEST-FAIL" -> {
                    presenter.handleError(
                        ErrorMessage(
                            true,
                            true,
                            Message(
                                "Falha de Sessão",
                                "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                                "Erro de gateway.",
                                503,
                                code,
                                false
                            )
                        )
                    )
                }
                else -> presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }

        /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
        @JvmStatic
        fun stringToPath(path: String): FilePath {
            val buffer = Buffer()
            buffer.writeUtf8(path)
            return PathParser.parse(buffer, false)
        }

        @JvmStatic
        fun fileToPath(file: File): FilePath = stringToPath(file.toString())
        */
    }
}
