/*
 * Draws up to four caller-supplied rectangles as stroked outlines over whatever lies beneath the
 * view. The update methods only store the given Rect reference, and nothing is repainted until
 * refresh invalidates the view. onDraw then paints each non-null rectangle with its own paint,
 * adding a small centre circle to all but the magenta one.
 */
package com.jallelor.sdk.core.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RectOverlayView extends View {
    /**
     * The rect fields keep the caller's Rect objects themselves, so changing one of those objects
     * and calling refresh shows the new bounds.
     */
    private Rect rectBlue;
    private Paint paintRed;
    private Paint paintMagenta;
    private Paint paintGreen;
    private Paint paintBlue;
    private Rect rectGreen;
    private Rect rectMagenta;
    private Rect rectRed;

    public RectOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public RectOverlayView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints();
    }

    public RectOverlayView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initPaints();
    }

    /**
     * Every constructor runs this, so all four paints exist before the first onDraw.
     */
    private void initPaints() {
        Paint greenPaint = newPaint();
        paintGreen = greenPaint;
        greenPaint.setColor(-16711936);
        Paint redPaint = newPaint();
        paintRed = redPaint;
        redPaint.setColor(-65536);
        Paint magentaPaint = newPaint();
        paintMagenta = magentaPaint;
        magentaPaint.setColor(-65281);
        Paint bluePaint = newPaint();
        paintBlue = bluePaint;
        bluePaint.setColor(-16776961);
    }

    /**
     * With an 8-pixel stroke centred on a radius-4 circle, each centre marker covers radius 0 to 8
     * and so looks like a solid dot of radius 8.
     */
    private static Paint newPaint() {
        System.currentTimeMillis();
        Paint paint = new Paint();
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        System.currentTimeMillis();
        return paint;
    }

    /**
     * Call this after the update methods, since they never trigger a redraw themselves.
     */
    public final void refresh() {
        invalidate();
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        // Rectangles paint in the order green, red, blue, magenta, so later ones cover earlier
        // ones where they overlap.
        if (this.rectGreen != null) {
            canvas.drawRect(this.rectGreen, this.paintGreen);
            canvas.drawCircle(this.rectGreen.exactCenterX(), this.rectGreen.exactCenterY(), 4.0f, this.paintGreen);
        }
        if (this.rectRed != null) {
            canvas.drawRect(this.rectRed, this.paintRed);
            canvas.drawCircle(this.rectRed.exactCenterX(), this.rectRed.exactCenterY(), 4.0f, this.paintRed);
        }
        if (this.rectBlue != null) {
            canvas.drawRect(this.rectBlue, this.paintBlue);
            canvas.drawCircle(this.rectBlue.exactCenterX(), this.rectBlue.exactCenterY(), 4.0f, this.paintBlue);
        }
        if (this.rectMagenta != null) {
            // The magenta rectangle is drawn without a centre marker
            canvas.drawRect(this.rectMagenta, this.paintMagenta);
        }
    }

    /**
     * Passing null hides this rectangle from the next redraw onwards.
     */
    public final void updateGreenRect(Rect rect) {
        this.rectGreen = rect;
    }

    public final void updateRedRect(Rect rect) {
        this.rectRed = rect;
    }

    public final void updateBlueRect(Rect rect) {
        this.rectBlue = rect;
    }

    public final void updateMagentaRect(Rect rect) {
        this.rectMagenta = rect;
    }
}
