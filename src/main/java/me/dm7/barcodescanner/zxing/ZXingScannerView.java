package me.dm7.barcodescanner.zxing;

import scannercore.BarcodeScannerView;
import scannercore.ScannerStyleable;
import scannercore.ViewFinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import scannercore.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

/**
 * Barcode scanner view that decodes camera preview frames with ZXing.
 **/
public class ZXingScannerView extends BarcodeScannerView {
  
  /**
   * Replaced as a whole by setFormats. onPreviewFrame uses whichever instance is current.
   */
  public MultiFormatReader reader;
  
  public ResultHandler resultHandler;
  
  // List of formats that supported by this library
  public static final ArrayList ALL_FORMATS = new ArrayList<>();
  
  static {
    ALL_FORMATS.add(BarcodeFormat.AZTEC);
    ALL_FORMATS.add(BarcodeFormat.CODABAR);
    ALL_FORMATS.add(BarcodeFormat.CODE_39);
    ALL_FORMATS.add(BarcodeFormat.CODE_93);
    ALL_FORMATS.add(BarcodeFormat.CODE_128);
    ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    ALL_FORMATS.add(BarcodeFormat.EAN_8);
    ALL_FORMATS.add(BarcodeFormat.EAN_13);
    ALL_FORMATS.add(BarcodeFormat.ITF);
    ALL_FORMATS.add(BarcodeFormat.MAXICODE);
    ALL_FORMATS.add(BarcodeFormat.PDF_417);
    ALL_FORMATS.add(BarcodeFormat.QR_CODE);
    ALL_FORMATS.add(BarcodeFormat.RSS_14);
    ALL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
    ALL_FORMATS.add(BarcodeFormat.UPC_A);
    ALL_FORMATS.add(BarcodeFormat.UPC_E);
    ALL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
  }
  
  // List of formats to be used in the scanner:
  public List formats;
  
  public ZXingScannerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // These must be set before the attributes are read, since each getter below uses the current
    // field value as its fallback.
    g = true;
    h = true;
    i = true;
    j = getResources().getColor(2131100982);
    k = getResources().getColor(2131100981);
    l = getResources().getColor(2131100983);
    m = getResources().getInteger(2131427402);
    n = getResources().getInteger(2131427401);
    o = false;
    p = 0;
    q = false;
    r = 1.0f;
    s = 0.1f;

    /* Reads all properties that passed through xml layout file */

    TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, ScannerStyleable.attrs, 0, 0);
    int viewFinderOffset;
    try {
      setShouldScaleToFill(obtainStyledAttributes.getBoolean(10, true));
      i = obtainStyledAttributes.getBoolean(7, i);
      j = obtainStyledAttributes.getColor(6, j);
      k = obtainStyledAttributes.getColor(1, k);
      l = obtainStyledAttributes.getColor(8, l);
      m = obtainStyledAttributes.getDimensionPixelSize(3, m);
      n = obtainStyledAttributes.getDimensionPixelSize(2, n);
      o = obtainStyledAttributes.getBoolean(9, o);
      p = obtainStyledAttributes.getDimensionPixelSize(4, p);
      q = obtainStyledAttributes.getBoolean(11, q);
      r = obtainStyledAttributes.getFloat(0, r);
      // The offset has no field. It stays local and is passed straight to the view finder.
      viewFinderOffset = obtainStyledAttributes.getDimensionPixelSize(5, 0);
    } finally {
      // Recycled in finally so the TypedArray is released even if a read throws.
      obtainStyledAttributes.recycle();
    }
    
    /* Translate the above properties to the scan screen */
    Context context2 = getContext();
    ViewFinderView viewFinderView = new ViewFinderView(context2);
    int laserColor = viewFinderView.getResources().getColor(2131100982);
    int maskColor = viewFinderView.getResources().getColor(2131100983);
    int borderColor = viewFinderView.getResources().getColor(2131100981);
    int borderWidth = viewFinderView.getResources().getInteger(2131427402);
    int borderLength = viewFinderView.getResources().getInteger(2131427401);
    // Resource values are written first. The setters below then apply the attribute-derived
    // values, so those take precedence.
    viewFinderView.i = 0;
    viewFinderView.c = new Paint();
    viewFinderView.c.setColor(laserColor);
    viewFinderView.c.setStyle(Paint.Style.FILL);
    viewFinderView.d = new Paint();
    viewFinderView.d.setColor(maskColor);
    viewFinderView.e = new Paint();
    viewFinderView.e.setColor(borderColor);
    viewFinderView.e.setStyle(Paint.Style.STROKE);
    viewFinderView.e.setStrokeWidth(borderWidth);
    viewFinderView.e.setAntiAlias(true);
    viewFinderView.f = borderLength;
    viewFinderView.setLaserColor(j);
    viewFinderView.setLaserEnabled(i);
    viewFinderView.setBorderColor(k);
    viewFinderView.setBorderStrokeWidth(m);
    viewFinderView.setBorderLineLength(n);
    viewFinderView.setMaskColor(l);
    
    viewFinderView.setBorderCornerRounded(o);
    viewFinderView.setBorderCornerRadius(p);
    viewFinderView.setSquareViewFinder(q);
    viewFinderView.setViewFinderOffset(viewFinderOffset);
    
    c = viewFinderView;
    
    // formats is still null here, so the hints list every entry of ALL_FORMATS.
    EnumMap hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
    
    reader = new MultiFormatReader();
    reader.setHints(hints);
  }
  
  /*
   * Builds a luminance source for the part of the camera frame that lies inside the view finder.
   */
  public final PlanarYUVLuminanceSource buildLuminanceSource(int width, int height, byte[] data) {
    /* The view finder rectangle is computed once and scaled down to the frame size when the frame is smaller than the view finder view.
     */
    Rect framingRect_;
    // Once stored, the scaled rectangle is reused for all later frames, even if frame or view
    // sizes change. A null result is not stored, so it is retried next frame.
    synchronized (this) {
      if (d == null) {
        Rect framingRect = c.getFramingRect();
        int viewFinderViewWidth = c.getWidth();
        int viewFinderViewHeight = c.getHeight();
        // Zero sizes before layout would divide by zero below.
        if (framingRect == null || viewFinderViewWidth == 0 || viewFinderViewHeight == 0) {
          framingRect_ = null;
        } else {
          Rect rect2 = new Rect(framingRect);
          // Scaling only shrinks, with truncating division. For example, left 200 in a 1080-wide
          // view with a 720-wide frame becomes 200*720/1080 = 133.
          if (width < viewFinderViewWidth) {
            rect2.left = (rect2.left * width) / viewFinderViewWidth;
            rect2.right = (rect2.right * width) / viewFinderViewWidth;
          }
          if (height < viewFinderViewHeight) {
            rect2.top = (rect2.top * height) / viewFinderViewHeight;
            rect2.bottom = (rect2.bottom * height) / viewFinderViewHeight;
          }
          d = rect2;
        }
      }
      framingRect_ = d;
    }
    if (framingRect_ != null) {
      // Any exception while building the source becomes null, so the frame is skipped.
      try {
        // This generates a luminance source which is to be used by the zxing library
        return new PlanarYUVLuminanceSource(data, width, height, framingRect_.left, framingRect_.top, framingRect_.width(), framingRect_.height(), false);
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }
  
  /**
   * Null means all formats. This returns the shared static list itself.
   */
  public Collection<BarcodeFormat> getFormats() {
    if(this.formats == null) {
      return ALL_FORMATS;
    }
    return this.formats;
  }
  
  /*
   * This is a callback method which is called for every camera preview frame. It is used to decode a barcode out of the frame content.
   */
  @Override
  public final void onPreviewFrame(byte[] data, Camera camera) {
    // Without a handler the method returns before re-arming the one-shot callback, so no further
    // frames arrive.
    if(resultHandler == null) return;
    
    try {
      // Preview image dimensions
      Camera.Size size = camera.getParameters().getPreviewSize();
      int width = size.width;
      int height = size.height;

      //This checks if we are in the portrait mode and rotates the picture and adjust the dimensions
      if(DisplayUtils.getScreenOrientation(getContext()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        int rotationCount = getRotationCount();
        // After one or three quarter turns, width and height trade places.
        if (rotationCount == 1 || rotationCount == 3) {
          // This makes the adjustments to the width and height based on the amount of rotations needed
          int tmp = width;
          width = height;
          height = tmp;
        }
        
        // This modifies the actual picture data
        Camera.Size preViewFrameSize = camera.getParameters().getPreviewSize();
        int preViewWidth = preViewFrameSize.width;
        int preViewHeight = preViewFrameSize.height;
        int rotationCount1 = getRotationCount();
        // A count of 3 runs three clockwise turns. Only the first width*height bytes are copied,
        // and the rest of rotatedData stays zero.
        if (rotationCount1 == 1 || rotationCount1 == 3) {
          for (int i = 0; i < rotationCount1; i++) {
            // Rotate the frame by 90 degrees clockwise
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < preViewHeight; y++) {
              for (int x = 0; x < preViewWidth; x++) {
                // With width 4 and height 2, pixel x=0,y=0 lands at 0*2+2-0-1 = 1.
                rotatedData[x * preViewHeight + preViewHeight - y - 1] = data[y * preViewWidth + x];
              }
            }
            int tmp2 = preViewWidth;
            preViewWidth = preViewHeight;
            preViewHeight = tmp2;
            data = rotatedData;
          }
        }
      }
      
      // Crop the frame to the view finder
      PlanarYUVLuminanceSource source = buildLuminanceSource(width, height, data);
      
      Object rawResult = null;
      if (source != null) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        
        try {
          // The reader tries each format's reader in turn (decodeWithState keeps the hints set
          // by setFormats); the first that decodes wins.
          rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException ignored) {
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
        } finally {
          // Runs after every pass, successful or not, before the inverted retry reuses the same
          // reader.
          reader.reset();
        }
        
        // Retry with inverted luminance for light codes on a dark background
        if (rawResult == null) {
          InvertedLuminanceSource invertedSource = new InvertedLuminanceSource(source);
          BinaryBitmap bitmap2 = new BinaryBitmap(new HybridBinarizer(invertedSource));
          try {
            rawResult = reader.decodeWithState(bitmap2);
          } catch (ReaderException ignored) {
          } finally {
            reader.reset();
          }
        }
      }
      
      // Hand the result over on the main thread, otherwise wait for the next frame
      if (rawResult != null) {
        // On success the callback is not re-armed, so frames stop until something registers it
        // again.
        final Result finalResult = (Result) rawResult;
        new Handler(Looper.getMainLooper()).post(() -> {
          // The handler is cleared before it is called, so a result is delivered at most once.
          ResultHandler handler = resultHandler;
          resultHandler = null;
          stopCameraPreview();
          if (handler != null) handler.handleResult(finalResult);
        });
      } else {
        // A one-shot callback fires once, so it must be re-registered for the next frame.
        camera.setOneShotPreviewCallback(this);
      }
    } catch(RuntimeException e) {
      // The callback is not re-armed here either, so no further frames are delivered.
      Log.e("ZXingScannerView", e.toString(), e);
    }
  }
  
  /**
   * Builds a fresh reader for the new formats. Passing null restores all formats.
   */
  public void setFormats(List<BarcodeFormat> formats) {
    this.formats = formats;
    EnumMap hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
    
    reader = new MultiFormatReader();
    reader.setHints(hints);
  }
  
  /** Gets the text of the code found in a frame, on the main thread. */
  public interface ResultHandler {
    void handleResult(Result rawResult);
  }

  /** Asks the camera for frames again after a result (the handler is set again by the caller). */
  public void resumeCameraPreview() {
    if (camera != null) {
      camera.startPreview();
      camera.setOneShotPreviewCallback(this);
    }
  }

  public void setResultHandler(ResultHandler resultHandler1) {
    resultHandler = resultHandler1;
  }
  
}
