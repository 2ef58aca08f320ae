/*
 * Holds the views of a layout whose root is a ConstraintLayout with a close button and a title
 * text, so callers can reach them without looking them up. inflate builds the layout and finds
 * both children. It then returns a binding, or throws a NullPointerException naming the first
 * child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

import ui.ViewBinding;

/** Keeps the root, the close button and the title. */
public final class CompactHeaderBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageButton closeButton;

  public final TextView titleText;

  public CompactHeaderBinding(ConstraintLayout rootLayout, ImageButton closeButton,
      TextView titleText) {
    this.root = rootLayout;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Inflates the sent-report screen (activity_send_report_problems): its close button and text. */
  public static CompactHeaderBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached; a root that
    // is not a ConstraintLayout makes the cast at the return throw ClassCastException.
    View view = inflater.inflate(R.layout.activity_send_report_problems, null, false);
    ImageButton closeButton = ViewBindings.findChildViewById(view, R.id.close_button);
    TextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
    if (closeButton == null || titleText == null) {
      // When both views are missing, close_button is reported, because it is tested first.
      int id = closeButton == null ? R.id.close_button : R.id.title_text;
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    return new CompactHeaderBinding((ConstraintLayout) view, closeButton, titleText);
  }

}
