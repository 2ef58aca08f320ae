/*
 * Maps the views and nested bindings of one of several layouts onto thirteen public fields plus a
 * private root. Each constructor chooses its own mapping, so a field's type and meaning depend on
 * the constructor used. bind checks nineteen children beneath the given view in a fixed order and
 * passes twelve of them to the constructor that takes TextInputEditText fields, using the view
 * itself as root. If a child is missing, it throws a NullPointerException naming the first one not
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ncorti.slidetoact.SlideToActView;

import binding.BikeTypeBinding;
import br.com.renvavex.plataformamobc.R;
import ui.ViewBinding;
import androidx.viewbinding.ViewBindings;

// Shared by several layouts: each constructor fills the fields with the views of one layout.
public final class SettingsBinding2 implements ViewBinding {
  /**
   * For bind and the first three constructors this is the same view as root. The two
   * ScrollView-rooted constructors store an inner view here, while getRoot returns the ScrollView.
   */
  public final View rootLayout;

  public final View primaryButton;

  /**
   * Typed Object, like the other Object fields, because some constructors put a nested binding
   * here (CpfBinding, IconRowBinding) and others a view. After bind it is the bottom_navigation
   * view.
   */
  public final Object recyclerText;

  /**
   * A BikeTypeBinding in the first constructor; after bind, setup_bike_input.
   */
  public final Object contentText;

  /**
   * A TimerRowBinding in the first constructor; after bind, initial_km_layout.
   */
  public final Object listLayout;

  /**
   * After bind, this is the bottom_nav_layout view.
   */
  public final View contentLayout;

  /**
   * A ScanPanelBinding in the first constructor; after bind, the scan_progress bar.
   */
  public final Object panelButton;

  /**
   * A CardBinding in the first constructor; after bind, the reset_adaptative_config button.
   */
  public final Object scrollLayout;

  /**
   * An AppBarBinding in the first constructor; after bind, initial_km_input.
   */
  public final Object overlayButton;

  /**
   * Typed View, so it never holds a binding; after bind it is set_first_maintenance.
   */
  public final View headerBinding;

  /**
   * After bind, this is setup_bike_layout.
   */
  public final View infoBarText;

  /**
   * After bind, this is the stats_slide_two RecyclerView.
   */
  public final View footerView;

  /**
   * After bind, this is the setup_layout button.
   */
  public final View scanPanelBar;

  // The layout's outermost view, which getRoot returns.
  private final View root;

  /**
   * Used for a layout with included sub-layouts: six of its arguments are bindings and go into the
   * Object fields, so callers must cast them back.
   */
  public SettingsBinding2(ConstraintLayout rootLayout, MaterialButton primaryButton,
      ConstraintLayout contentLayout, CpfBinding recyclerText, BikeTypeBinding contentText,
      TimerRowBinding listLayout, ScanPanelBinding panelButton, CardBinding scrollLayout,
      AppBarBinding overlayButton, RecyclerView headerBinding, NestedScrollView infoBarText,
      View scanPanelBar, View footerView) {
    this.root = rootLayout;
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.recyclerText = recyclerText;
    this.contentText = contentText;
    this.listLayout = listLayout;
    this.panelButton = panelButton;
    this.scrollLayout = scrollLayout;
    this.overlayButton = overlayButton;
    this.headerBinding = headerBinding;
    this.infoBarText = infoBarText;
    this.scanPanelBar = scanPanelBar;
    this.footerView = footerView;
  }

  /**
   * Both getRoot and rootLayout return the layout argument here.
   */
  public SettingsBinding2(ConstraintLayout layout, MaterialButton primaryButton,
      MaterialButton rootLayout, ImageView contentText, ImageView listLayout,
      TextView infoBarText, TextView scanPanelBar, TextView contentLayout, TextView recyclerText,
      TextView panelButton, TextView scrollLayout, TextView overlayButton,
      TextView headerBinding, TextView footerView) {
    this.root = layout;
    this.primaryButton = primaryButton;
    this.rootLayout = layout;
    this.contentText = contentText;
    this.listLayout = listLayout;
    this.infoBarText = infoBarText;
    this.scanPanelBar = scanPanelBar;
    this.contentLayout = contentLayout;
    this.recyclerText = recyclerText;
    this.panelButton = panelButton;
    this.scrollLayout = scrollLayout;
    this.overlayButton = overlayButton;
    this.headerBinding = headerBinding;
    this.footerView = footerView;
  }

  /**
   * The constructor bind uses; here root and rootLayout are the same view.
   */
  public SettingsBinding2(ConstraintLayout rootLayout, View contentLayout, View recyclerText,
      MaterialButton primaryButton, TextInputEditText overlayButton,
      TextInputEditText headerBinding, TextInputEditText contentText, TextInputLayout listLayout,
      Button scrollLayout, TextInputLayout infoBarText, Button scanPanelBar,
      ProgressBar panelButton, RecyclerView footerView) {
    this.root = rootLayout;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.recyclerText = recyclerText;
    this.primaryButton = primaryButton;
    this.overlayButton = overlayButton;
    this.headerBinding = headerBinding;
    this.contentText = contentText;
    this.listLayout = listLayout;
    this.scrollLayout = scrollLayout;
    this.infoBarText = infoBarText;
    this.scanPanelBar = scanPanelBar;
    this.panelButton = panelButton;
    this.footerView = footerView;
  }

  /**
   * getRoot returns the ScrollView while rootLayout holds an image button, so the two are not
   * interchangeable for this layout.
   */
  public SettingsBinding2(ScrollView view, AppCompatImageButton rootLayout,
      MaterialButton primaryButton, IconRowBinding recyclerText, ImageView contentText,
      ImageView listLayout, AppCompatImageButton contentLayout, ProgressBar panelButton,
      SwitchMaterial scrollLayout, TextInputEditText overlayButton,
      TextInputEditText headerBinding, TextView infoBarText, CheckBox footerView,
      TextView scanPanelBar) {
    this.root = view;
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.recyclerText = recyclerText;
    this.contentText = contentText;
    this.listLayout = listLayout;
    this.contentLayout = contentLayout;
    this.panelButton = panelButton;
    this.scrollLayout = scrollLayout;
    this.overlayButton = overlayButton;
    this.headerBinding = headerBinding;
    this.infoBarText = infoBarText;
    this.footerView = footerView;
    this.scanPanelBar = scanPanelBar;
  }

  /**
   * getRoot returns the ScrollView while rootLayout holds an inner ConstraintLayout.
   */
  public SettingsBinding2(ScrollView view, ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, SlideToActView primaryButton, TextView infoBarText,
      TextView scanPanelBar, TextView recyclerText, TextView contentText, TextView listLayout,
      TextView panelButton, TextView scrollLayout, TextView overlayButton,
      TextView headerBinding, TextView footerView) {
    this.root = view;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.infoBarText = infoBarText;
    this.scanPanelBar = scanPanelBar;
    this.recyclerText = recyclerText;
    this.contentText = contentText;
    this.listLayout = listLayout;
    this.panelButton = panelButton;
    this.scrollLayout = scrollLayout;
    this.overlayButton = overlayButton;
    this.headerBinding = headerBinding;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    // Returns root rather than rootLayout; the two differ for the ScrollView-rooted constructors.
    return root;
  }

  public static SettingsBinding2 bind(View view) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing child. For example,
    // if the first twelve children are found and scan_progress is absent, the message names
    // scan_progress. Only the first missing child in this order is reported.
    missingId: {
      id = R.id.bottom_nav_layout;
      View carouselView = ViewBindings.findChildViewById(view, R.id.bottom_nav_layout);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      View stepper = ViewBindings.findChildViewById(view, R.id.bottom_navigation);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(view, R.id.primary_button);
      if (primaryButton == null) {
        break missingId;
      }

      // session_layout and stats_layout are required but are not passed to the constructor.
      id = R.id.session_layout;
      ConstraintLayout sessionLayout = ViewBindings.findChildViewById(view, R.id.session_layout);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(view, R.id.stats_layout);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.initial_km_input;
      TextInputEditText initialKmInput = ViewBindings.findChildViewById(view, R.id.initial_km_input);
      if (initialKmInput == null) {
        break missingId;
      }

      id = R.id.set_first_maintenance;
      TextInputEditText setFirstMaintenance = ViewBindings.findChildViewById(view, R.id.set_first_maintenance);
      if (setFirstMaintenance == null) {
        break missingId;
      }

      id = R.id.setup_bike_input;
      TextInputEditText setupBikeInput = ViewBindings.findChildViewById(view, R.id.setup_bike_input);
      if (setupBikeInput == null) {
        break missingId;
      }

      id = R.id.initial_km_layout;
      TextInputLayout initialKmLayout = ViewBindings.findChildViewById(view, R.id.initial_km_layout);
      if (initialKmLayout == null) {
        break missingId;
      }

      id = R.id.reset_adaptative_config;
      Button resetAdaptativeConfig = ViewBindings.findChildViewById(view, R.id.reset_adaptative_config);
      if (resetAdaptativeConfig == null) {
        break missingId;
      }

      id = R.id.setup_bike_layout;
      TextInputLayout setupBikeLayout = ViewBindings.findChildViewById(view, R.id.setup_bike_layout);
      if (setupBikeLayout == null) {
        break missingId;
      }

      id = R.id.setup_layout;
      Button setupLayout = ViewBindings.findChildViewById(view, R.id.setup_layout);
      if (setupLayout == null) {
        break missingId;
      }

      // Stored as panelButton, although the local name is slider.
      id = R.id.scan_progress;
      ProgressBar slider = ViewBindings.findChildViewById(view, R.id.scan_progress);
      if (slider == null) {
        break missingId;
      }

      // The cast runs after thirteen lookups and before the last six. A root that is not a
      // ConstraintLayout throws ClassCastException here, even if a later child is missing.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      id = R.id.stats_slide_two;
      RecyclerView statsSlideTwo = ViewBindings.findChildViewById(view, R.id.stats_slide_two);
      if (statsSlideTwo == null) {
        break missingId;
      }

      // From here on, stats_slider, stepper_layout and the three text views are only checked, not
      // stored.
      id = R.id.stats_slider;
      LinearLayout statsSlider = ViewBindings.findChildViewById(view, R.id.stats_slider);
      if (statsSlider == null) {
        break missingId;
      }

      id = R.id.stepper_layout;
      ScrollView stepperLayout = ViewBindings.findChildViewById(view, R.id.stepper_layout);
      if (stepperLayout == null) {
        break missingId;
      }

      id = R.id.text_mode_button;
      TextView textModeButton = ViewBindings.findChildViewById(view, R.id.text_mode_button);
      if (textModeButton == null) {
        break missingId;
      }

      id = R.id.text_slide_two;
      TextView textSlideTwo = ViewBindings.findChildViewById(view, R.id.text_slide_two);
      if (textSlideTwo == null) {
        break missingId;
      }

      id = R.id.text_timer_button;
      TextView textTimerButton = ViewBindings.findChildViewById(view, R.id.text_timer_button);
      if (textTimerButton != null) {
        // Resolves to the TextInputEditText constructor. It maps bottom_nav_layout to
        // contentLayout, bottom_navigation to recyclerText, initial_km_input to overlayButton,
        // set_first_maintenance to headerBinding, setup_bike_input to contentText,
        // initial_km_layout to listLayout, reset_adaptative_config to scrollLayout,
        // setup_bike_layout to infoBarText, setup_layout to scanPanelBar and stats_slide_two to
        // footerView.
        return new SettingsBinding2(rootLayout, carouselView, stepper, primaryButton,
            initialKmInput, setFirstMaintenance, setupBikeInput, initialKmLayout,
            resetAdaptativeConfig, setupBikeLayout, setupLayout, slider, statsSlideTwo);
      }
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
