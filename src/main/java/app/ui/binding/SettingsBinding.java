/*
 * Holds ten view or binding references for a layout, filled by one of three constructors that only
 * assign fields. The first two put their arguments into the fields of the same names. The third
 * maps its arguments onto fields whose names do not describe them, for example a button into
 * rootView and a CarBackLayoutBinding into messageTitle. Readers must know which constructor built
 * an instance before casting a field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import base.LayoutBinding;

public final class SettingsBinding implements LayoutBinding {
  public final View rootView;

  public final View layoutAmount;

  public final TextView headerAmount;

  public final TextView headerSchedule;

  public final TextView messageAmount;

  public final View messageSchedule;

  /**
   * Typed Object because the third constructor stores a CarBackLayoutBinding here, while the other
   * two store a TextView.
   */
  public final Object messageTitle;

  public final View tvSchedule;

  public final View logo;

  public final View graph;

  public SettingsBinding(ViewGroup group, View rootView, View layoutAmount,
      TextView headerAmount, TextView headerSchedule, TextView messageAmount,
      TextView messageSchedule, TextView messageTitle, TextView tvSchedule, View logo,
      View graph) {
    this.rootView = rootView;
    this.layoutAmount = layoutAmount;
    this.headerAmount = headerAmount;
    this.headerSchedule = headerSchedule;
    this.messageAmount = messageAmount;
    this.messageSchedule = messageSchedule;
    this.messageTitle = messageTitle;
    this.tvSchedule = tvSchedule;
    this.logo = logo;
    this.graph = graph;
  }

  public SettingsBinding(ConstraintLayout rootView, ConstraintLayout layoutAmount,
      AppCompatImageView logo, ImageView graph, TextView headerAmount, TextView headerSchedule,
      TextView messageAmount, TextView messageSchedule, TextView messageTitle,
      TextView tvSchedule) {
    this.rootView = rootView;
    this.layoutAmount = layoutAmount;
    this.logo = logo;
    this.graph = graph;
    this.headerAmount = headerAmount;
    this.headerSchedule = headerSchedule;
    this.messageAmount = messageAmount;
    this.messageSchedule = messageSchedule;
    this.messageTitle = messageTitle;
    this.tvSchedule = tvSchedule;
  }

  /**
   * Mapping: container goes to messageSchedule, the two buttons to rootView and layoutAmount,
   * carBack to messageTitle, card to tvSchedule, and toggle to graph. The three texts go in order
   * to headerAmount, headerSchedule and messageAmount, and divider goes to logo.
   */
  public SettingsBinding(ConstraintLayout container, MaterialButton primaryButton,
      MaterialButton secondaryButton, CarBackLayoutBinding carBack, MaterialCardView card,
      SwitchCompat toggle, TextView titleView, TextView subtitleView, TextView captionView,
      View divider) {
    messageSchedule = container;
    this.rootView = primaryButton;
    this.layoutAmount = secondaryButton;
    this.messageTitle = carBack;
    this.tvSchedule = card;
    this.graph = toggle;
    this.headerAmount = titleView;
    this.headerSchedule = subtitleView;
    this.messageAmount = captionView;
    this.logo = divider;
  }
}
