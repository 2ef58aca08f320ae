/*
 * Serializes a value to JSON with a Gson TypeAdapter into an in-memory okio Buffer. The bytes are
 * then wrapped as a request body typed application/json with UTF-8.
 */
package app.network4

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import converter.Converter
import http.ByteStringRequestBody
import http.MediaType
import http.MediaTypes
import io.BufferOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import okhttp3.RequestBody
import okio.Buffer

class GsonRequestBodyConverter<T> constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        val JSON_MEDIA_TYPE: MediaType = MediaTypes.parse("application/json; charset=UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()

        OutputStreamWriter(BufferOutputStream(buffer), StandardCharsets.UTF_8)
            .let { writer ->
                gson.newJsonWriter(writer).let { jsonWriter ->
                    adapter.write(jsonWriter, value)
                    // Closing also closes and flushes the OutputStreamWriter; without it,
                    // characters still held by the writer would be missing from the buffer.
                    jsonWriter.close()
                }
            }

        // Reads every buffered byte, which leaves the buffer empty.
        return ByteStringRequestBody(JSON_MEDIA_TYPE, buffer.readByteString(buffer.size))
    }
}
