package com.jallelor.sdk.core.render;

import android.content.Context;

import app.error2.Filter;

import com.jallelor.sdk.core.animation2.SourceHandle;
import com.jallelor.sdk.core.nativeviews.NativeLabel;
import com.jallelor.sdk.core.nativeviews.NativeView;
import com.jallelor.sdk.core.nativeviews.SessionChecker;
import com.jallelor.sdk.core.nativeviews.SessionCloser;
import com.jallelor.sdk.core.nativeviews.SessionPauser;
import com.jallelor.sdk.core.nativeviews.SessionRefresher;
import com.jallelor.sdk.core.nativeviews.SessionResumer;
import com.jallelor.sdk.core.nativeviews.SessionStarter;
import com.jallelor.sdk.core.nativeviews.TaskNode;

/**
 * Builds the capture view's GL effects (CameraGLView) for the preview's style: one node per type,
 * each drawing through the view's renderer.
 */
public final class FilterFactory {
    public enum Type {
        CROP,
        COLOR_ADJUSTMENT_LITE,
        SOBEL_LITE,
        COMPOSED_LITE,
        FLASHING_LITE,
        VIGNETTE,
        BLUR_WITH_HOVAL,
        ROUND_CORNERS_MASK
    }

    public final Filter style;

    public FilterFactory(Filter style) {
        this.style = style;
    }

    public TaskNode create(Context context, Type type, SourceHandle renderer) {
        switch (type) {
            case CROP:
                return new SessionPauser(context, renderer);
            case COLOR_ADJUSTMENT_LITE:
                return new SessionCloser(context, renderer);
            case SOBEL_LITE:
                return new NativeLabel(context, renderer);
            case COMPOSED_LITE:
                return new SessionChecker(context, renderer);
            case FLASHING_LITE:
                return new SessionRefresher(context, renderer);
            case VIGNETTE:
                return new NativeView(context, renderer);
            case BLUR_WITH_HOVAL:
                return new SessionResumer(context, renderer);
            default:
                return new SessionStarter(context, renderer);
        }
    }

    /** Selector + offset 3 (noise takes no part): args[0]'s node of type args[2] for context args[1], renderer args[3]. */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        if (selector + offset == 3) {
            return ((FilterFactory) args[0]).create((Context) args[1], (Type) args[2], (SourceHandle) args[3]);
        }
        throw new IllegalArgumentException("No operation " + (selector + offset));
    }
}
