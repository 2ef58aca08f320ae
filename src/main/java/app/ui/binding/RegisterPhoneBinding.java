package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

// The views of activity_register_phone that RegisterPhoneActivity keeps.
public final class RegisterPhoneBinding {
  private final ScrollView root;

  public final AppCompatImageButton ibHelp;

  public final MaterialButton btLogin;

  public final ImageView ivBackground;

  public final ImageView ivClose;

  public final AppCompatImageButton ivFlag;

  public final ProgressBar progressBar;

  public final TextInputEditText tieditTelefone;

  public final TextView tvLabel;

  public RegisterPhoneBinding(ScrollView root, AppCompatImageButton ibHelp, MaterialButton btLogin,
      ImageView ivBackground, ImageView ivClose, AppCompatImageButton ivFlag,
      ProgressBar progressBar, TextInputEditText tieditTelefone, TextView tvLabel) {
    this.root = root;
    this.ibHelp = ibHelp;
    this.btLogin = btLogin;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivFlag = ivFlag;
    this.progressBar = progressBar;
    this.tieditTelefone = tieditTelefone;
    this.tvLabel = tvLabel;
  }

  public ScrollView getRoot() {
    return root;
  }
}
