package scannercore;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Base of the barcode scanner view: owns the camera, shows the view finder (c) over it and gets
 * the preview frames (onPreviewFrame, one frame per setOneShotPreviewCallback). d is the view
 * finder's rectangle scaled to the frame, set by the subclass. Settings, as the subclass sets
 * them: g autofocus, h scale to fill, i laser on, j laser colour, k border colour, l mask colour,
 * m border width, n border length, o rounded corners, p corner radius, q square finder,
 * r border alpha, s aspect tolerance.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
  public ViewFinderView c;
  public android.graphics.Rect d;
  public boolean g, h, i, o, q;
  public int j, k, l, m, n, p;
  public float r, s;
  public Camera camera;
  // The camera thread ScannerUtils.setupScanner starts once per view.
  public app.camera.CameraThread e;
  private int cameraId = -1;

  public BarcodeScannerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public void setShouldScaleToFill(boolean shouldScaleToFill) { h = shouldScaleToFill; }

  public void setAutoFocus(boolean autoFocus) {
    g = autoFocus;
    if (camera != null && autoFocus) camera.autoFocus(null);
  }

  public void setAspectTolerance(float tolerance) { s = tolerance; }

  public void setBorderColor(int color) {
    k = color;
    if (c != null) { c.setBorderColor(color); c.invalidate(); }
  }

  public void setLaserColor(int color) {
    j = color;
    if (c != null) { c.setLaserColor(color); c.invalidate(); }
  }

  /** Opens the camera (the first back camera when cameraId is -1), shows the finder and asks for a frame. */
  public void startCamera(int cameraId) {
    if (cameraId == -1) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
        cameraId = index;
        Camera.getCameraInfo(index, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) break;
      }
    }
    this.cameraId = cameraId;
    camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
    if (c != null && c.getParent() == null) addView(c);
    camera.startPreview();
    camera.setOneShotPreviewCallback(this);
  }

  public void startCamera() { startCamera(-1); }

  /** Stops the frames: no more results until the camera starts again. */
  public void stopCameraPreview() {
    if (camera != null) {
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
    }
  }

  public void stopCamera() {
    if (camera != null) {
      stopCameraPreview();
      camera.release();
      camera = null;
    }
  }

  public void setFlash(boolean flash) {
    if (camera == null) return;
    Camera.Parameters parameters = camera.getParameters();
    List<String> modes = parameters.getSupportedFlashModes();
    String mode = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (modes != null && modes.contains(mode)) {
      parameters.setFlashMode(mode);
      camera.setParameters(parameters);
    }
  }

  /** Quarter turns between the camera's sensor and the screen: the frames are turned this many times. */
  public int getRotationCount() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    if (cameraId == -1) {
      info.orientation = 0;
      info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    } else {
      Camera.getCameraInfo(cameraId, info);
    }
    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    int degrees = 0;
    switch (windowManager.getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90: degrees = 90; break;
      case Surface.ROTATION_180: degrees = 180; break;
      case Surface.ROTATION_270: degrees = 270; break;
      default: break;
    }
    int result;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      result = (360 - (info.orientation + degrees) % 360) % 360;
    } else {
      result = (info.orientation - degrees + 360) % 360;
    }
    return result / 90;
  }
}
