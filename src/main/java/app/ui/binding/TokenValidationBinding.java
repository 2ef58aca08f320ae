package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// The views of dialog_token_validation that TokenValidationDialog looks up.
public final class TokenValidationBinding {
  private final ConstraintLayout root;

  public final MaterialButton btnAccepted;

  public final MaterialButton btnDenied;

  public final ImageView ivUrl;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  public final TextInputEditText tieToken;

  public final TextInputLayout tilToken;

  public final TextView tvDescription;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final TextView tvUrl;

  public TokenValidationBinding(ConstraintLayout root, MaterialButton btnAccepted,
      MaterialButton btnDenied, ImageView ivUrl, ProgressBar progressBar, ScrollView scrollView,
      TextInputEditText tieToken, TextInputLayout tilToken, TextView tvDescription,
      TextView tvSubtitle, TextView tvTitle, TextView tvUrl) {
    this.root = root;
    this.btnAccepted = btnAccepted;
    this.btnDenied = btnDenied;
    this.ivUrl = ivUrl;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tieToken = tieToken;
    this.tilToken = tilToken;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  public ConstraintLayout getRoot() {
    return root;
  }
}
