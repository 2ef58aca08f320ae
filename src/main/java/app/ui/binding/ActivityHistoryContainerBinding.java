package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import base.LayoutBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The history screens' layout (activity_history_container): an app bar with the toolbar over the
 * container that the screen's fragment goes in.
 */
public final class ActivityHistoryContainerBinding implements LayoutBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final FrameLayout fragmentContainer;

  public final ToolbarBinding toolbarHistory;

  public ActivityHistoryContainerBinding(LinearLayout rootView, AppBarLayout appBar,
      FrameLayout fragmentContainer, ToolbarBinding toolbarHistory) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbarHistory = toolbarHistory;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes do not become layout parameters;
   * whoever attaches rootView supplies them. The root must be a LinearLayout.
   */
  public static ActivityHistoryContainerBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(2131558465, null, false);
    int id;
    missingId: {
      id = 2131361888;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131362232;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131363298;
      View toolbarView = ViewBindings.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The null check says nothing about type; a view with this ID that is not a Toolbar throws
      // ClassCastException here.
      Toolbar toolbar = (Toolbar) toolbarView;
      ToolbarBinding toolbarBinding = new ToolbarBinding(toolbar);
      return new ActivityHistoryContainerBinding((LinearLayout) root, appBar, fragmentContainer, toolbarBinding);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
