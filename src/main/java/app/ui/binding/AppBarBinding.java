/*
 * Inflates and checks two variants of a bar layout inside a ViewPager parent, or wraps an existing
 * view, and returns a binding that exposes a root view and one content object. Both inflate
 * factories follow the same path. They inflate without attaching, find a header child and pass it
 * to ChronometerBinding.bind, then find a body child and look up each required descendant in a
 * fixed order. A missing view leaves its labeled block through a break, and the code after the
 * block throws NullPointerException naming that view's resource. If every view is found, the views
 * to keep are packed into a ProgressPanelBinding stored as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import base.LayoutBinding;
import app.ui.binding.ChronometerBinding;
import layouts.CarBackLayoutBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rootView and content have broad types because each factory stores something different in
 * content: a LinearLayout, a ToolbarBinding or a ProgressPanelBinding.
 * Readers must cast according to the factory that built the instance.
 */
public final class AppBarBinding implements LayoutBinding {
  /**
   * Returned by getRoot: the inflated LinearLayout for both inflate factories, and the passed view
   * group for bind.
   */
  public final View rootView;

  /**
   * Assigned once and never changed; no constructor checks its arguments, so it is null only if a
   * caller passes null.
   */
  public final Object content;

  public AppBarBinding(ViewGroup rootView, Object content) {
    this.rootView = rootView;
    this.content = content;
  }

  /**
   * Keeps the layout as root and the recycler view as content, so content from this constructor
   * must be cast to RecyclerView.
   */
  public AppBarBinding(ConstraintLayout layout, AppCompatEditText editText,
      RecyclerView recyclerView) {
    this.rootView = layout;
    content = recyclerView;
  }

  /**
   * Root and content here are two separate ConstraintLayouts.
   */
  public AppBarBinding(ConstraintLayout rootView, ConstraintLayout content,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
  }

  /**
   * Content comes first and root second, the reverse of the other constructors, so swapping the
   * arguments silently swaps what getRoot and content return.
   */
  public AppBarBinding(ConstraintLayout content, LinearLayout rootView) {
    this.content = content;
    this.rootView = rootView;
  }

  /**
   * Keeps only the layout, as root, and the trailing view, as content.
   */
  public AppBarBinding(ConstraintLayout layout, AppCompatImageView imageView, TextView titleView,
      TextView subtitleView, View content) {
    this.rootView = layout;
    this.content = content;
  }

  /**
   * Returns a binding whose content is a ProgressPanelBinding built from one image, two texts and
   * a divider. Because attachToRoot is false, the returned root is the inflated view, not the
   * pager, and it is not added to the pager here. Throws NullPointerException naming the first
   * required view found missing. Throws ClassCastException if the root is not a LinearLayout or
   * the body is not a ConstraintLayout.
   */
  public static AppBarBinding inflateWithButtons(LayoutInflater inflater, ViewPager root) {
    View view = inflater.inflate(2131558430, root, false);

    int id;
    // id always holds the ID just tried, so a failed lookup breaks out with the missing view's ID
    // ready for the name lookup in the throw below.
    missingId: {
      id = 2131362733;
      View headerView = ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }
      ChronometerBinding.bind(headerView);

      id = 2131362734;
      View bodyView = ViewBindings.findChildViewById(view, id);
      if (bodyView == null) {
        break missingId;
      }

      int bodyId;
      // Body descendants are checked in their own block with a separate ID variable, so the
      // failure path resolves the name through the body view's resources. Checks run in ascending
      // ID order: if both 2131362255 and 2131362483 are absent, only 2131362255 is reported.
      missingBodyId: {
        bodyId = 2131362081;
        // A lookup that is only null-checked still makes that view mandatory: removing it from the
        // layout makes this factory throw even though no reference to it is kept.
        if ((Chronometer) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362107;
        View carBackView = ViewBindings.findChildViewById(bodyView, bodyId);
        if (carBackView == null) {
          break missingBodyId;
        }
        CarBackLayoutBinding.bind(carBackView);

        bodyId = 2131362255;
        if ((MaterialCardView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362483;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362484;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362485;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362581;
        ImageView image = (ImageView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (image == null) {
          break missingBodyId;
        }

        bodyId = 2131362591;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362597;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        // A body that is not a ConstraintLayout throws ClassCastException here, after the earlier
        // lookups have passed and before the rest run.
        ConstraintLayout bodyLayout = (ConstraintLayout) bodyView;

        bodyId = 2131363001;
        if ((ConstraintLayout) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363209;
        if ((TextView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363335;
        TextView firstText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (firstText == null) {
          break missingBodyId;
        }

        bodyId = 2131363568;
        TextView secondText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (secondText == null) {
          break missingBodyId;
        }

        bodyId = 2131363629;
        if ((TextView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363741;
        View divider = ViewBindings.findChildViewById(bodyView, bodyId);
        if (divider == null) {
          break missingBodyId;
        }

        // The four views kept are the image at 2131362581, the texts at 2131363335 and 2131363568,
        // and the divider.
        ProgressPanelBinding tabsBinding = new ProgressPanelBinding(image, firstText, secondText,
            divider);
        // The cast requires the inflated layout's top element to be a LinearLayout.
        return new AppBarBinding((LinearLayout) view, tabsBinding);
      }
      // Reached only through a break from the inner block, with bodyId naming the lookup that
      // failed.
      String resourceName = bodyView.getResources().getResourceName(bodyId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached only through a break from the outer block, when the header child or the body child
    // itself is missing.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Checks the same header and body sequence as inflateWithButtons, except that the body checks
   * leave out 2131362107 and add 2131362749, 2131362984 and 2131363406. The content is a
   * ProgressPanelBinding built from the panel view, three texts and the divider.
   */
  public static AppBarBinding inflateWithHeader(LayoutInflater inflater, ViewPager root) {
    View view = inflater.inflate(2131558431, root, false);

    int id;
    missingId: {
      id = 2131362733;
      View headerView = ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }
      ChronometerBinding.bind(headerView);

      id = 2131362734;
      View bodyView = ViewBindings.findChildViewById(view, id);
      if (bodyView == null) {
        break missingId;
      }

      int bodyId;
      missingBodyId: {
        bodyId = 2131362081;
        if ((Chronometer) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362255;
        if ((MaterialCardView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362483;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362484;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362485;
        if ((Guideline) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362581;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362591;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362597;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362749;
        // The panel view takes the place the image has in the other factory, as the first argument
        // to ProgressPanelBinding.
        View panel = ViewBindings.findChildViewById(bodyView, bodyId);
        if (panel == null) {
          break missingBodyId;
        }

        bodyId = 2131362984;
        if ((ProgressBar) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        ConstraintLayout bodyLayout = (ConstraintLayout) bodyView;

        bodyId = 2131363001;
        if ((ConstraintLayout) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363209;
        if ((TextView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363335;
        TextView firstText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (firstText == null) {
          break missingBodyId;
        }

        bodyId = 2131363406;
        TextView secondText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (secondText == null) {
          break missingBodyId;
        }

        bodyId = 2131363568;
        TextView thirdText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (thirdText == null) {
          break missingBodyId;
        }

        bodyId = 2131363629;
        if ((TextView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363741;
        View divider = ViewBindings.findChildViewById(bodyView, bodyId);
        if (divider == null) {
          break missingBodyId;
        }

        // The texts go in ascending ID order: 2131363335, 2131363406, 2131363568, followed by the
        // divider.
        ProgressPanelBinding panelBinding = new ProgressPanelBinding(panel, firstText, secondText,
            thirdText, divider);
        return new AppBarBinding((LinearLayout) view, panelBinding);
      }
      String resourceName = bodyView.getResources().getResourceName(bodyId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Binds a bar included in a screen's layout (its root view group, also kept as content). */
  public static AppBarBinding bind(View rootView) {
    // A view that is not a ViewGroup throws ClassCastException; no children are looked up, so no
    // other check is made.
    return new AppBarBinding((ViewGroup) rootView, rootView);
  }
}
