package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.LayoutBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The loading overlay (layout "loading") that screens include: a container with a progress bar and
 * a message. Screens show and hide the container.
 */
public final class LoadingBinding implements LayoutBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final LinearLayout loadingLayout;

  public final ProgressBar progressBar;

  public final TextView message;

  public LoadingBinding(ConstraintLayout rootView, ConstraintLayout container,
      LinearLayout loadingLayout, ProgressBar progressBar, TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.message = message;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires its four views. The first lookup runs before the root is cast, so a missing first
   * child is reported before a wrong root type.
   */
  public static LoadingBinding bind(View rootView) {
    int id;
    // id is assigned before every lookup so that, on a null result, the throw below names the view
    // that was absent.
    missingId: {
      id = 2131362093;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = 2131362774;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362953;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363686;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LoadingBinding(layout, container, linearLayout, progressBar, message);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
