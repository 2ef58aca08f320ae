package stubs.livenessdevice

// Stands in for the phone's video encoder: Robolectric lists no MediaCodec encoder, and its codecs
// take 512-byte buffers. install() lists one H.264 encoder (colour format 21, NV12) in the
// platform's MediaCodecList and gives it buffers of a whole frame whose output is its input, so the
// SDK's own encoder (codec3.VideoEncoder on MediaCodec) runs and each frame comes out as one
// "encoded" buffer of the frame's bytes. Robolectric clears both lists after each test: tests
// call install() in their setup.

import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

object PassThroughEncoder {
    const val NAME = "stubs.livenessdevice.avc.encoder"

    /** Frames up to 1280 x 720 in YUV 4:2:0. */
    private const val BUFFER_SIZE = 1280 * 720 * 3 / 2

    fun install() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build())
            .build())
        ShadowMediaCodec.addEncoder(NAME, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) })
    }
}
