package com.jallelor.sdk.core.flash

import android.graphics.Color
import config.Config
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FlashSequenceTest {

    /** The server's flash steps run as screen colours, one per step, then the finish calls. */
    @Test
    fun flashSequenceRunsTheServerColours() {
        // Three steps as the server sends them; a step's first "flash" item gives its colour.
        val steps = JSONArray()
        for (colour in listOf("r", "g", "b")) {
            steps.put(JSONArray().put(JSONObject().put("type", "other").put("colour", "y"))
                .put(JSONObject().put("type", "FLASH").put("colour", colour)))
        }
        // No padding frames and a 175 ms frame delay, the fastest the rate check allows.
        val timing = Config().put(0, "pfc").put(0, "afc").put(175, "lfd").put(175, "ufd")
        val frames = Collections.synchronizedList(ArrayList<Int>())
        val finished = CountDownLatch(4)
        val sequence = FlashSequence(ColourSequence(steps), FrameConfig(timing), object : FlashSequence.FlashListener {
            override fun onFrame(frameIndex: Int, flashColor: FlashColour, frameDelay: Int) {
                frames.add(flashColor.colourCode())
            }
            override fun onFinished() = finished.countDown()
        })
        assertEquals(4, sequence.finishCallCount)

        sequence.start(1f, 1f)

        assertTrue(finished.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), frames.toList())
    }
}
