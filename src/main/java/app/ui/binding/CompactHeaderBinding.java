package app.ui.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.ViewBinding;

/**
 * Keeps only the close button and title. The root passed to the constructor is not stored, so
 * callers needing it must hold it themselves.
 */
public final class CompactHeaderBinding implements ViewBinding {
  public final ImageButton closeButton;

  public final TextView titleText;

  public CompactHeaderBinding(ConstraintLayout rootLayout, ImageButton closeButton,
      TextView titleText) {
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

}
