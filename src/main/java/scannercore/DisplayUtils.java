package scannercore;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/** The screen's orientation as the scanner turns its frames: portrait when narrower than tall. */
public final class DisplayUtils {
  private DisplayUtils() {}

  public static int getScreenOrientation(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    if (size.x == size.y) return Configuration.ORIENTATION_SQUARE;
    return size.x < size.y ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
  }
}
