/*
 * Builds card bindings in two ways: from an existing ConstraintLayout, by looking up a button, an
 * image and a text, or by inflating a layout into a ViewPager parent and checking a header child
 * and a body subtree. Both factories use labeled blocks. Each failed lookup breaks out while the
 * ID just tried is still in a local, and the code after the block throws NullPointerException with
 * that resource's name. The constructors only assign fields, so the runtime types of root, header
 * and body depend on which factory or constructor built the instance, and readers must cast to
 * match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import base.LayoutBinding;
import app.ui.binding.ChronometerBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements LayoutBinding {
  public final View rootView;

  /**
   * inflate stores a ChronometerBinding here and bind stores an ImageView, hence the Object type.
   */
  public final Object header;

  /**
   * inflate stores a ChronometerPanelBinding here and bind stores a TextView.
   */
  public final Object body;

  @Override
  public View getRoot() {
    return rootView;
  }

  public CardBinding(View rootView, Object header, Object body) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
  }

  /**
   * The root is taken from the second argument, not from the group.
   */
  public CardBinding(ViewGroup group, View rootView, View header, View body) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
  }

  public CardBinding(ScrollView rootView, ConstraintLayout header, ExpandableListView listView,
      ProgressBar body) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
  }

  public CardBinding(ConstraintLayout rootView, ImageView imageView, TextView titleView,
      TextView subtitleView, View header, View body) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
  }

  /**
   * The passed view must be a ConstraintLayout, or the first line throws ClassCastException. In
   * the result, the button becomes the root, the image the header and the text the body, so
   * getRoot does not return the passed view.
   */
  public static CardBinding bind(View rootView) {
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = 2131362639;
      ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362716;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131363632;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CardBinding(button, image, text);
    }
    // id is the failed lookup; the order is button, image, text, so only the first missing one is
    // reported.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates into the pager without attaching, binds the header child through ChronometerBinding,
   * then checks the body's descendants in ascending ID order before building the result.
   */
  public static CardBinding inflate(LayoutInflater inflater, ViewPager pager) {
    View rootView = inflater.inflate(2131558428, pager, false);
    int id;
    missingId: {
      id = 2131362733;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ChronometerBinding header = ChronometerBinding.bind(headerView);

      id = 2131362734;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      int bodyId;
      missingBodyId: {
        bodyId = 2131362081;
        // Kept for the panel. The card, guideline, image and progress lookups that follow only
        // require their views to exist.
        Chronometer chronometer = (Chronometer) ViewBindings.findChildViewById(bodyView, bodyId);
        if (chronometer == null) {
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

        bodyId = 2131362984;
        if ((ProgressBar) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        // A body that is not a ConstraintLayout throws ClassCastException here, after the earlier
        // lookups have passed.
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
        TextView thirdText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (thirdText == null) {
          break missingBodyId;
        }

        bodyId = 2131363741;
        View divider = ViewBindings.findChildViewById(bodyView, bodyId);
        if (divider == null) {
          break missingBodyId;
        }

        // The panel receives, in order, the body layout, the chronometer, the texts at 2131363335,
        // 2131363568 and 2131363629, and the divider.
        ChronometerPanelBinding body = new ChronometerPanelBinding(bodyLayout, chronometer,
            firstText, secondText, thirdText, divider);
        // The cast requires the inflated layout's top element to be a LinearLayout.
        return new CardBinding((LinearLayout) rootView, header, body);
      }
      String resourceName = bodyView.getResources().getResourceName(bodyId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
