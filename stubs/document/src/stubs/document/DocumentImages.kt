package stubs.document

// Stand-in for the camera's pictures of a document: a PNG of the given size whose tEXt chunks
// name the document ("document" = CNH_FRONT, ...) and carry its printed fields. Its pixels are
// one grey; DocumentServer reads only the size and the texts.

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

object DocumentImages {

    fun png(width: Int, height: Int, document: String, fields: Map<String, String> = emptyMap()): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", ByteArrayOutputStream().also {
            DataOutputStream(it).run { writeInt(width); writeInt(height); write(byteArrayOf(8, 0, 0, 0, 0)) }
        }.toByteArray())
        for ((name, value) in mapOf("document" to document) + fields) {
            chunk(out, "tEXt", name.toByteArray(Charsets.ISO_8859_1) + 0 + value.toByteArray(Charsets.ISO_8859_1))
        }
        // Grey rows, each led by filter byte 0
        val raw = ByteArray((width + 1) * height) { if (it % (width + 1) == 0) 0 else 0x80.toByte() }
        val deflater = Deflater().apply { setInput(raw); finish() }
        val packed = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        while (!deflater.finished()) packed.write(buffer, 0, deflater.deflate(buffer))
        chunk(out, "IDAT", packed.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32().apply { update(typeBytes); update(data) }
        DataOutputStream(out).run {
            writeInt(data.size)
            write(typeBytes)
            write(data)
            writeInt(crc.value.toInt())
        }
    }
}
