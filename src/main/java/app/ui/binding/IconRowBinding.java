/*
 * Gives typed access to a row view and to the view returned as root. bind requires five children
 * beneath a ConstraintLayout root and keeps only the machine row. If a child is missing, it throws
 * a NullPointerException naming the first one it could not find. Which view getRoot returns
 * depends on the constructor used.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.plataformamobc.R;

import ui.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding implements ViewBinding {
  public final View rowLayout;

  private final View rootView;

  public IconRowBinding(ConstraintLayout layout, ImageButton rowLayout) {
    this.rowLayout = rowLayout;
    this.rootView = rowLayout;
  }

  /**
   * Here the row and the root are the same LinearLayout.
   */
  public IconRowBinding(LinearLayout rowLayout) {
    this.rowLayout = rowLayout;
    this.rootView = rowLayout;
  }

  /**
   * bind uses this constructor, so getRoot returns the whole layout rather than just the row.
   */
  private IconRowBinding(View rootView, LinearLayout rowLayout) {
    this.rowLayout = rowLayout;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static IconRowBinding bind(View view) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing child. For example,
    // if engine_icon is found and geometry_icon is absent, the message names geometry_icon.
    missingId: {
      id = R.id.engine_icon;
      ImageView engineIcon = ViewBindings.findChildViewById(view, R.id.engine_icon);
      if (engineIcon == null) {
        break missingId;
      }

      id = R.id.geometry_icon;
      ImageView geometryIcon = ViewBindings.findChildViewById(view, R.id.geometry_icon);
      if (geometryIcon == null) {
        break missingId;
      }

      id = R.id.info_drive_icon;
      ImageView infoDriveIcon = ViewBindings.findChildViewById(view, R.id.info_drive_icon);
      if (infoDriveIcon == null) {
        break missingId;
      }

      // Of all the children found, only this row is stored; the icons and move_up_button are only
      // required.
      id = R.id.machine_row;
      LinearLayout machineRow = ViewBindings.findChildViewById(view, R.id.machine_row);
      if (machineRow == null) {
        break missingId;
      }

      id = R.id.move_up_button;
      TextView moveUpButton = ViewBindings.findChildViewById(view, R.id.move_up_button);
      if (moveUpButton != null) {
        // The cast runs only after every child is found; a root that is not a ConstraintLayout
        // throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) view;

        return new IconRowBinding(rootLayout, machineRow);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
