/*
 * Inflates a layout resource and holds typed references to its child views, so callers reach the
 * images, frames, progress ring, result panel, GL view and text views without their own lookups.
 * inflate is the only way to build an instance. It inflates the layout without a parent and looks
 * up each required child by id in a fixed order. It then either returns a fully populated binding
 * or throws, naming the first id it could not find. Every view field is set once in the
 * constructor, and the root FrameLayout is returned by both getRoot and getContainer.
 */
package com.jallelor.sdk.core.layout;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.jallelor.sdk.core.animation.AnimatedView;
import com.jallelor.sdk.core.animation.ProgressRing;
import com.jallelor.sdk.core.animation.RectOverlayView;
import com.jallelor.sdk.core.render.CameraGLView;

import androidx.viewbinding.ViewBinding;

public final class CameraOverlayBinding implements ViewBinding {
    public final ImageView previewImage;
    /**
     * Kept private; reached through getRoot as a View or getContainer as a FrameLayout.
     */
    private final FrameLayout rootLayout;
    public final FrameLayout cameraFrame;
    private LinearLayout controlBar;
    public final FrameLayout overlayFrame;
    public final AnimatedView faceOverlay;
    public final ImageView guideImage;
    public final ProgressRing progressRing;
    public final RectOverlayView resultPanel;
    public final ImageView logoImage;
    public final AppCompatTextView titleText;
    public final CameraGLView overlayView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView footerText;

    /**
     * Arguments are positional and several share a type, so swapping two FrameLayouts, ImageViews
     * or AppCompatTextViews still compiles but binds the wrong view. The first argument becomes
     * the root, the second cameraFrame and the fifth overlayFrame.
     */
    private CameraOverlayBinding(FrameLayout frameLayout, ImageView imageView, FrameLayout frameLayout2, LinearLayout linearLayout, FrameLayout frameLayout3, AnimatedView animatedView, ImageView imageView2, ProgressRing progressRing, RectOverlayView rectOverlayView, ImageView imageView3, AppCompatTextView appCompatTextView, CameraGLView cameraGLView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootLayout = frameLayout;
        this.previewImage = imageView;
        this.cameraFrame = frameLayout2;
        this.controlBar = linearLayout;
        this.overlayFrame = frameLayout3;
        this.faceOverlay = animatedView;
        this.guideImage = imageView2;
        this.progressRing = progressRing;
        this.resultPanel = rectOverlayView;
        this.logoImage = imageView3;
        this.titleText = appCompatTextView;
        this.overlayView = cameraGLView;
        this.subtitleText = appCompatTextView2;
        this.footerText = appCompatTextView3;
    }

    /**
     * Each child is looked up only after the previous one was found, so a call reports at most one
     * missing id, the first in lookup order. The returned binding is never null.
     */
    public static CameraOverlayBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the root comes back detached and its layout_
        // attributes are not resolved against any parent, so the caller must attach getRoot() to a
        // container itself.
        View inflate = layoutInflater.inflate(2131558464, null, false);
        // Tracks the view looked up last so a failed lookup can be reported by its resource name
        int id = 2131362616;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362616);
        if (imageView != null) {
            // Runs only after the first child was found. A root that is not a FrameLayout fails
            // here with ClassCastException rather than with the missing-view error below.
            FrameLayout frameLayout = (FrameLayout) inflate;
            id = 2131362618;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362618);
            if (linearLayout != null) {
                id = 2131362628;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131362628);
                if (frameLayout2 != null) {
                    id = 2131362619;
                    AnimatedView animatedView = (AnimatedView) ViewBindings.findChildViewById(inflate, 2131362619);
                    if (animatedView != null) {
                        id = 2131362620;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362620);
                        if (imageView2 != null) {
                            id = 2131362621;
                            ProgressRing progressRing = (ProgressRing) ViewBindings.findChildViewById(inflate, 2131362621);
                            if (progressRing != null) {
                                id = 2131362622;
                                RectOverlayView rectOverlayView = (RectOverlayView) ViewBindings.findChildViewById(inflate, 2131362622);
                                if (rectOverlayView != null) {
                                    id = 2131362623;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362623);
                                    if (imageView3 != null) {
                                        id = 2131362624;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362624);
                                        if (appCompatTextView != null) {
                                            id = 2131362625;
                                            CameraGLView cameraGLView = (CameraGLView) ViewBindings.findChildViewById(inflate, 2131362625);
                                            if (cameraGLView != null) {
                                                id = 2131362626;
                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362626);
                                                if (appCompatTextView2 != null) {
                                                    id = 2131362627;
                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362627);
                                                    if (appCompatTextView3 != null) {
                                                        // The root is passed as both the first and the third
                                                        // argument, so rootLayout and cameraFrame hold the
                                                        // same view, while frameLayout2 fills overlayFrame.
                                                        return new CameraOverlayBinding(frameLayout, imageView, frameLayout, linearLayout, frameLayout2, animatedView, imageView2, progressRing, rectOverlayView, imageView3, appCompatTextView, cameraGLView, appCompatTextView2, appCompatTextView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any null lookup by falling out of the nested ifs. It is thrown as
        // NullPointerException, so callers that handle a missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Same view as getRoot, but typed as FrameLayout so callers can add children or use
     * FrameLayout methods without a cast.
     */
    public final FrameLayout getContainer() {
        return this.rootLayout;
    }

    public final View getRoot() {
        return this.rootLayout;
    }
}
