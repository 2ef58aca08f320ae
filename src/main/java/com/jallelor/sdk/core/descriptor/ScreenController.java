/*
 * Applies settings to the wrapped Window through one static dispatcher, which both public methods
 * call with a key pair. A pair summing to 0 sets the brightness override to full, and a pair
 * summing to 1 adds the keep-screen-on flag. Both paths update static counters that every instance
 * shares.
 */
package com.jallelor.sdk.core.descriptor;

import android.support.v4.media.session.SharedOutlines;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenController {

    private static int rollingState = 1;
    private static int rollingCheck;

    private Window window;

    public ScreenController(Window window) {
        this.window = window;
    }

    // Routes to the brightness update unless key + offset equals 1, in which case the screen is kept on.
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        if (key + offset != 1) {
            ScreenController controller = (ScreenController) args[0];
            rollingCheck = (rollingState + 43) % 128;
            WindowManager.LayoutParams params = controller.window.getAttributes();
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            // The edited attributes take effect only once they are written back through
            // setAttributes.
            controller.window.setAttributes(params);
            return null;
        }
        return keepScreen(args);
    }

    public final void setBrightnessFull() {
        // Key and offset sum to 0, so dispatch takes the brightness branch.
        dispatch(new Object[]{this}, -1944361119, 1944361119, System.identityHashCode(this));
    }

    public final void resetBrightness() {
        // Key and offset sum to 1, so this adds the keep-screen-on flag and does not change
        // brightness.
        dispatch(new Object[]{this}, -103876450, 103876451, System.identityHashCode(this));
    }

    private static Object keepScreen(Object[] args) {
        ScreenController controller = (ScreenController) args[0];
        int check = rollingCheck;
        rollingState = SharedOutlines.sumModulo(check & 0x7a, check | 0x7a, 1, 128);
        controller.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int next = rollingState + 123;
        rollingCheck = next % 128;
        // When next is odd, throw null raises a NullPointerException after the flag is already
        // added.
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

}
