package scannercore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame drawn over the camera preview: a dimmed mask around a centred square or rectangle, its
 * corner marks and a laser line. The frame's rectangle is the part of each camera frame the scanner
 * decodes. c = laser paint, d = mask paint, e = border paint, f = border line length, i = laser step.
 */
public class ViewFinderView extends View {
  public Paint c;
  public Paint d;
  public Paint e;
  public int f;
  public int i;
  private Rect framingRect;
  private boolean laserEnabled = true;
  private boolean squareViewFinder;
  private int viewFinderOffset;

  public ViewFinderView(Context context) {
    super(context);
  }

  public void setLaserColor(int color) { c.setColor(color); }

  public void setLaserEnabled(boolean enabled) { laserEnabled = enabled; }

  public void setBorderColor(int color) { e.setColor(color); }

  public void setBorderStrokeWidth(int width) { e.setStrokeWidth(width); }

  public void setBorderLineLength(int length) { f = length; }

  public void setMaskColor(int color) { d.setColor(color); }

  public void setBorderCornerRounded(boolean rounded) {
    e.setStrokeJoin(rounded ? Paint.Join.ROUND : Paint.Join.BEVEL);
  }

  public void setBorderCornerRadius(int radius) { e.setPathEffect(new android.graphics.CornerPathEffect(radius)); }

  public void setSquareViewFinder(boolean square) { squareViewFinder = square; }

  public void setViewFinderOffset(int offset) { viewFinderOffset = offset; }

  public synchronized Rect getFramingRect() { return framingRect; }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    updateFramingRect();
  }

  /** Centres the frame: 3/4 of the smaller side when square, else 3/4 of the width by 3/4 of the height, less the offset. */
  public synchronized void updateFramingRect() {
    int width = getWidth();
    int height = getHeight();
    if (width == 0 || height == 0) { framingRect = null; return; }
    int frameWidth = squareViewFinder ? Math.min(width, height) * 3 / 4 : width * 3 / 4;
    int frameHeight = squareViewFinder ? frameWidth : height * 3 / 4;
    int left = (width - frameWidth) / 2 + viewFinderOffset;
    int top = (height - frameHeight) / 2 + viewFinderOffset;
    framingRect = new Rect(left, top, width - left, height - top);
  }

  @Override
  public void onDraw(Canvas canvas) {
    Rect frame = getFramingRect();
    if (frame == null) return;
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    canvas.drawRect(0, 0, width, frame.top, d);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, d);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, d);
    canvas.drawRect(0, frame.bottom + 1, width, height, d);
    canvas.drawLine(frame.left, frame.top, frame.left + f, frame.top, e);
    canvas.drawLine(frame.left, frame.top, frame.left, frame.top + f, e);
    canvas.drawLine(frame.right, frame.bottom, frame.right - f, frame.bottom, e);
    canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - f, e);
    if (laserEnabled) {
      // The laser sweeps the frame's middle line, moving a step each draw.
      i = (i + 1) % 8;
      int middle = frame.height() / 2 + frame.top;
      canvas.drawRect(frame.left + 2, middle - 1 + i - 4, frame.right - 1, middle + 2 + i - 4, c);
      postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
    }
  }
}
