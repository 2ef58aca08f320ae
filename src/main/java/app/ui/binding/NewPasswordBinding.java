package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding.LoadingBinding;

// The views of activity_new_password (forgot password) that NewPasswordActivity looks up.
public final class NewPasswordBinding {
  private final ConstraintLayout root;

  public final MaterialButton btConfirm;

  // Opens the country list for a phone number.
  public final AppCompatImageButton ivFlag;

  public final LoadingBinding layoutLoading;

  public final RadioButton rbFirst;

  public final RadioButton rbSecond;

  public final RadioButton rbThird;

  public final RadioGroup rgType;

  public final ScrollView svContent;

  public final TextInputLayout tilInput;

  public final Toolbar toolbar;

  public final TextView tvDescription;

  // Describes the chosen way of receiving the code.
  public final TextView tvLabel;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final View vLoading;

  public NewPasswordBinding(ConstraintLayout root, MaterialButton btConfirm,
      AppCompatImageButton ivFlag, LoadingBinding layoutLoading, RadioButton rbFirst,
      RadioButton rbSecond, RadioButton rbThird, RadioGroup rgType, ScrollView svContent,
      TextInputLayout tilInput, Toolbar toolbar, TextView tvDescription, TextView tvLabel,
      TextView tvSubtitle, TextView tvTitle, View vLoading) {
    this.root = root;
    this.btConfirm = btConfirm;
    this.ivFlag = ivFlag;
    this.layoutLoading = layoutLoading;
    this.rbFirst = rbFirst;
    this.rbSecond = rbSecond;
    this.rbThird = rbThird;
    this.rgType = rgType;
    this.svContent = svContent;
    this.tilInput = tilInput;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vLoading = vLoading;
  }

  public ConstraintLayout getRoot() {
    return root;
  }
}
