/*
 * Bundles the views of one of several layouts under fixed field names. Each constructor maps its
 * own layout's views and nested bindings onto the same nine fields, so what a field holds depends
 * on which constructor ran. inflate builds the scan bottom sheet and checks its required children
 * in a fixed order. It then fills the fields through the constructor that takes the scanner, and
 * the scanner and flash getters cast fields to the types that constructor stores. If a child is
 * missing, inflate throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import ui.ViewBinding;
import br.com.renvavex.plataformamobc.R;
import app.binding.ContentBinding;
import androidx.viewbinding.ViewBindings;

// Shared by several layouts: each constructor fills the fields with the views of one layout.
public final class ScanPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot, and inflate puts the sheet's root ConstraintLayout here. Constructors
   * whose first parameter is named layout fill it from a different argument.
   */
  public final View rootLayout;

  /**
   * After inflate, this is the action_button image button.
   */
  public final View statusView;

  /**
   * After inflate, this is the close_button MaterialButton.
   */
  public final View actionButton;

  /**
   * After inflate, this is the image button that getFlashButton returns.
   */
  public final View contentGroup;

  /**
   * Typed Object because constructors store either a view or a nested binding here. After inflate
   * it is the header's AppBarBinding, so callers must cast according to the layout.
   */
  public final Object panelBinding;

  /**
   * Object for the same reason: one constructor stores a ContentBinding here, and after inflate it
   * is the scan_progress bar.
   */
  public final Object footerGroup;

  /**
   * After inflate, this is scan_subtitle.
   */
  public final TextView titleText;

  /**
   * After inflate, this is scan_support_text.
   */
  public final TextView subtitleText;

  /**
   * Holds a ZXingScannerView only when built by inflate; the other constructors store a TextView
   * or TextInputLayout here.
   */
  public final View scannerView;

  public ScanPanelBinding(ConstraintLayout layout, MaterialButton actionButton,
      ViewGroup contentGroup, ConstraintLayout rootLayout, ViewGroup footerGroup,
      View statusView, Object panelBinding, TextView titleText, TextView subtitleText,
      TextView scannerView) {
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.rootLayout = rootLayout;
    this.footerGroup = footerGroup;
    this.statusView = statusView;
    this.panelBinding = panelBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
  }

  public ScanPanelBinding(MaterialCardView actionButton, MaterialCardView contentGroup,
      ImageView rootLayout, ImageView footerGroup, ImageView statusView, TextView titleText,
      TextView subtitleText, TextView scannerView, TextView panelBinding) {
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.rootLayout = rootLayout;
    this.footerGroup = footerGroup;
    this.statusView = statusView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
    this.panelBinding = panelBinding;
  }

  public ScanPanelBinding(ConstraintLayout rootLayout, MaterialButton actionButton,
      MaterialButton contentGroup, ScrollView footerGroup, TextInputLayout statusView,
      Toolbar panelBinding, TextView titleText, TextView subtitleText, TextView scannerView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.footerGroup = footerGroup;
    this.statusView = statusView;
    this.panelBinding = panelBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
  }

  public ScanPanelBinding(ConstraintLayout rootLayout, ImageButton statusView,
      MaterialButton actionButton, AppCompatImageButton contentGroup, AppBarBinding panelBinding,
      ProgressBar footerGroup, TextView titleText, TextView subtitleText,
      ZXingScannerView scannerView) {
    this.rootLayout = rootLayout;
    this.statusView = statusView;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.panelBinding = panelBinding;
    this.footerGroup = footerGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
  }

  public ScanPanelBinding(ConstraintLayout rootLayout, MaterialButton actionButton,
      MaterialButton contentGroup, MaterialCheckBox statusView, ConstraintLayout footerGroup,
      ProgressBar panelBinding, TextView titleText, TextView subtitleText, TextView scannerView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.statusView = statusView;
    this.footerGroup = footerGroup;
    this.panelBinding = panelBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
  }

  public ScanPanelBinding(MaterialButton actionButton, MaterialButton contentGroup,
      ContentBinding footerGroup, ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText, TextView scannerView, View statusView, View panelBinding) {
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.footerGroup = footerGroup;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scannerView = scannerView;
    this.statusView = statusView;
    this.panelBinding = panelBinding;
  }

  public ScanPanelBinding(ConstraintLayout layout, MaterialButton actionButton,
      ImageButton statusView, AppCompatImageView contentGroup, ProgressBar rootLayout,
      TextInputEditText footerGroup, TextInputEditText panelBinding, TextInputLayout scannerView,
      TextView titleText, TextView subtitleText) {
    this.actionButton = actionButton;
    this.statusView = statusView;
    this.contentGroup = contentGroup;
    this.rootLayout = rootLayout;
    this.footerGroup = footerGroup;
    this.panelBinding = panelBinding;
    this.scannerView = scannerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** The scanner of the QR layouts, which inflate keeps in scannerView. */
  public ZXingScannerView getZXingScanner() {
    // For a binding not built by the scanner-taking constructor, scannerView holds a TextView or
    // TextInputLayout, and this cast throws ClassCastException.
    return (ZXingScannerView) scannerView;
  }

  /** The flash toggle of the QR layouts, which inflate keeps in contentGroup. */
  public ImageButton getFlashButton() {
    // This works after inflate because AppCompatImageButton extends ImageButton. The other
    // constructors store a view group, card, MaterialButton or image view here, and the cast
    // throws ClassCastException for them.
    return (ImageButton) contentGroup;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  public static ScanPanelBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout root unattached, which is later
    // cast to ConstraintLayout.
    View view = inflater.inflate(R.layout.bottom_sheet_scan, null, false);

    int id;
    // Each step stores id before its lookup, so a break leaves id naming the missing child and the
    // code after the block reports it. Children are checked in this order, and only the first
    // missing one is named.
    missingId: {
      id = R.id.action_button;
      ImageButton imageButton = ViewBindings.findChildViewById(view, R.id.action_button);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton materialButton = ViewBindings.findChildViewById(view, R.id.close_button);
      if (materialButton == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of the wrong type throws
      // ClassCastException even if a later child is also missing.
      ConstraintLayout constraintLayout = (ConstraintLayout) view;

      // This child is looked up by a raw id number; if it is missing, it is still reported by its
      // resource name.
      id = 2131362514;
      AppCompatImageButton compatImageButton = ViewBindings.findChildViewById(view, 2131362514);
      if (compatImageButton == null) {
        break missingId;
      }

      // This image view is required but only checked for presence; it is not passed to the
      // constructor.
      id = 2131362544;
      ImageView imageView = ViewBindings.findChildViewById(view, 2131362544);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View joined = ViewBindings.findChildViewById(view, R.id.header_layout);
      if (joined == null) {
        break missingId;
      }

      // The header is wrapped in its own binding only after it is found, so bind never receives
      // null here.
      AppBarBinding appBar = AppBarBinding.bind(joined);

      id = R.id.scan_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.scan_progress);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scan_subtitle;
      TextView scanSubtitle = ViewBindings.findChildViewById(view, R.id.scan_subtitle);
      if (scanSubtitle == null) {
        break missingId;
      }

      // Like the image view above, this text is required but not kept in the binding.
      id = 2131363456;
      TextView extraText = ViewBindings.findChildViewById(view, 2131363456);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.scan_support_text;
      TextView scanSupportText = ViewBindings.findChildViewById(view, R.id.scan_support_text);
      if (scanSupportText == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      ZXingScannerView scannerView = ViewBindings.findChildViewById(view, R.id.scanner_view);
      if (scannerView != null) {
        // Resolves to the constructor taking a ZXingScannerView. It maps action_button to
        // statusView, close_button to actionButton, the compat image button to contentGroup, the
        // header binding to panelBinding, the progress bar to footerGroup, scan_subtitle to
        // titleText and scan_support_text to subtitleText.
        return new ScanPanelBinding(constraintLayout, imageButton, materialButton,
            compatImageButton, appBar, progressBar, scanSubtitle, scanSupportText, scannerView);
      }
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
