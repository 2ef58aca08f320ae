/*
 * Inflates a detail layout into a ViewPager parent and exposes it through typed fields: the
 * LinearLayout root, a ChronometerBinding for the header child and a TimerDetailBinding for the
 * body child. inflate first resolves the header and body children of the inflated root, then
 * checks each required descendant of the body in ascending ID order. A missing view ends the
 * enclosing labeled block, and the code after it throws NullPointerException naming that view's
 * resource. getRoot returns LinearLayout, so callers need no cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import base.LayoutBinding;
import app.ui.binding.ChronometerBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements LayoutBinding {
  public final LinearLayout rootView;

  public final ChronometerBinding header;

  public final TimerDetailBinding detail;

  public DetailBinding(LinearLayout rootView, ChronometerBinding header,
      TimerDetailBinding detail) {
    this.rootView = rootView;
    this.header = header;
    this.detail = detail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters; the returned root is not
   * added to the pager here.
   */
  public static DetailBinding inflate(LayoutInflater inflater, ViewPager parent) {
    View root = inflater.inflate(2131558432, parent, false);
    int id;
    missingId: {
      id = 2131362733;
      View headerView = ViewBindings.findChildViewById(root, id);
      if (headerView == null) {
        break missingId;
      }
      ChronometerBinding header = ChronometerBinding.bind(headerView);

      id = 2131362734;
      View bodyView = ViewBindings.findChildViewById(root, id);
      if (bodyView == null) {
        break missingId;
      }

      // bodyId tracks the body lookup in progress, so the throw after this block names the missing
      // descendant through the body view's resources.
      int bodyId;
      missingBodyId: {
        bodyId = 2131362081;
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
        // Two of the three image lookups are kept, at 2131362581 and 2131362597; 2131362591 only
        // has to exist.
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (firstImage == null) {
          break missingBodyId;
        }

        bodyId = 2131362591;
        if ((ImageView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131362597;
        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (secondImage == null) {
          break missingBodyId;
        }

        bodyId = 2131362984;
        if ((ProgressBar) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        // The body is cast after the image and progress checks, so a body of the wrong type fails
        // with ClassCastException rather than with the missing-view error.
        ConstraintLayout bodyLayout = (ConstraintLayout) bodyView;

        bodyId = 2131363001;
        if ((ConstraintLayout) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        bodyId = 2131363209;
        if ((TextView) ViewBindings.findChildViewById(bodyView, bodyId) == null) {
          break missingBodyId;
        }

        // This factory looks up 2131363407, 2131363591 and 2131363657, and does not check
        // 2131363335.
        bodyId = 2131363407;
        TextView firstText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (firstText == null) {
          break missingBodyId;
        }

        bodyId = 2131363568;
        TextView secondText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (secondText == null) {
          break missingBodyId;
        }

        bodyId = 2131363591;
        TextView thirdText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (thirdText == null) {
          break missingBodyId;
        }

        bodyId = 2131363629;
        TextView fourthText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (fourthText == null) {
          break missingBodyId;
        }

        bodyId = 2131363657;
        TextView fifthText = (TextView) ViewBindings.findChildViewById(bodyView, bodyId);
        if (fifthText == null) {
          break missingBodyId;
        }

        bodyId = 2131363741;
        View divider = ViewBindings.findChildViewById(bodyView, bodyId);
        if (divider == null) {
          break missingBodyId;
        }

        // bodyLayout is passed twice, as the first and fifth arguments; the texts follow in
        // ascending ID order, then the divider.
        TimerDetailBinding detail = new TimerDetailBinding(bodyLayout, chronometer, firstImage,
            secondImage, bodyLayout, firstText, secondText, thirdText, fourthText, fifthText,
            divider);
        return new DetailBinding((LinearLayout) root, header, detail);
      }
      String resourceName = bodyView.getResources().getResourceName(bodyId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
