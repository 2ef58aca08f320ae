/*
 * Reads codec information from the platform MediaCodecList through one static dispatch method.
 * getCodecs and getProfileLevels pack their arguments into an array and call dispatch with three
 * numbers. dispatch mixes those numbers into a selector and routes to one of three bodies: one
 * builds a MediaCodecList, one reads its codecInfos, and one reads the color formats for a type
 * string obtained from CodecTypeHelper. The companion fields controlState and controlMirror are
 * shared by all bodies, and every body rewrites controlMirror from controlState.
 */
package com.jallelor.sdk.core.codec2

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import com.jallelor.sdk.core.codec3.Capabilities
import com.jallelor.sdk.core.keyfactory.CodecTypeHelper

/**
 * Implements CodecSelector by forwarding both calls to the companion dispatch, which does all of
 * the work.
 */
class CodecInfoProvider : CodecSelector {

    @Suppress("UNCHECKED_CAST")
    override fun getCodecs(flags: Int): Array<MediaCodecInfo> {
        // The array holds this first and flags second, the layout codecInfosBody reads; flags is
        // also passed as the seed.
        return dispatch(arrayOf<Any?>(this, flags), 649894337, -649894337, flags) as Array<MediaCodecInfo>
    }

    override fun getProfileLevels(info: MediaCodecInfo, capabilities: Capabilities): IntArray {
        // The seed here is the identity hash of this instance, and the array order matches
        // colorFormatsBody's reads at indices 1 and 2.
        return dispatch(
            arrayOf<Any?>(this, info, capabilities),
            1258283774,
            -1258283773,
            System.identityHashCode(this)
        ) as IntArray
    }

    companion object {
        /**
         * Every body reads this to derive controlMirror, but only codecInfosBody stores a new
         * value back, reduced modulo 128.
         */
        private var controlState = 1
        private var controlMirror = 0

        private fun getCodecList(flags: Int): MediaCodecList {
            return dispatch(arrayOf<Any?>(flags), 190665750, -190665748, flags) as MediaCodecList
        }

        // Picks one of the bodies below from a value mixed out of the three numbers.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            val invertedOffset = offset.inv()
            val invertedSeed = seed.inv()
            val selector = (key or offset).inv() * 933 +
                (((invertedSeed or invertedOffset).inv() or (invertedOffset or key).inv()) * 933 +
                    (((key.inv() or invertedSeed).inv() or invertedOffset) * -933 + (offset * -932 + key * 934)))
            // A selector of 1 picks colorFormatsBody, 2 picks codecListBody, and any other value
            // picks codecInfosBody.
            if (selector != 1) {
                if (selector != 2) {
                    return codecInfosBody(args)
                }
                return codecListBody(args)
            }
            return colorFormatsBody(args)
        }

        private fun codecInfosBody(args: Array<Any?>): Any {
            args[0] as CodecInfoProvider
            // flags arrives boxed, so it is read as a Number and narrowed to Int.
            val flags = (args[1] as Number).toInt()
            val state = controlState + 9
            controlMirror = state % 128
            if (state % 2 != 0) {
                (dispatch(arrayOf<Any?>(flags), 190665750, -190665748, flags) as MediaCodecList).codecInfos
                throw NullPointerException()
            }
            // The list is built with the caller's flags, and its codecInfos array is returned as
            // is.
            val codecInfos: Array<MediaCodecInfo> =
                (dispatch(arrayOf<Any?>(flags), 190665750, -190665748, flags) as MediaCodecList).codecInfos
            val mirror = controlMirror
            val mixed = mirror xor 0x51
            val carry = (mirror and 0x51) shl 1
            // This is the integer sum of mirror and 0x51. For mirror 10, the xor gives 91 and the
            // carry is 0, so next is 91.
            val next = (mixed xor carry) + ((carry and mixed) shl 1)
            controlState = next % 128
            if (next % 2 == 0) {
                73 / 0
            }
            return codecInfos
        }

        private fun colorFormatsBody(args: Array<Any?>): Any {
            args[0] as CodecInfoProvider
            val info = args[1] as MediaCodecInfo
            val capabilities = args[2] as Capabilities
            val state = controlState
            // next is state plus 37 in this bitwise form, so a state of 1 gives 38.
            val next = (state xor 0x25) + ((state and 0x25) shl 1)
            controlMirror = next % 128
            if (next % 2 != 0) {
                val colorFormats: IntArray = info.getCapabilitiesForType(
                    CodecTypeHelper.dispatch(
                        arrayOf<Any?>(capabilities),
                        -715543206,
                        715543211,
                        System.currentTimeMillis().toInt()
                    ) as String
                ).colorFormats
                66 / 0
                return colorFormats
            }
            // CodecTypeHelper turns the capabilities object into a type string, and that type's
            // colorFormats are returned.
            val colorFormats: IntArray = info.getCapabilitiesForType(
                CodecTypeHelper.dispatch(
                    arrayOf<Any?>(capabilities),
                    -715543206,
                    715543211,
                    System.currentTimeMillis().toInt()
                ) as String
            ).colorFormats
            return colorFormats
        }

        private fun codecListBody(args: Array<Any?>): Any {
            val flags = (args[0] as Number).toInt()
            val list = MediaCodecList(flags)
            val state = controlState
            // next is state plus 62, minus 1; a state of 1 gives 62.
            val next = (state xor 0x3e) + ((state and 0x3e) shl 1) - 1
            controlMirror = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return list
        }
    }
}
