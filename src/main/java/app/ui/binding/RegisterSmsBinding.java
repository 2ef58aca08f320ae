package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

// The views of activity_register_sms that RegisterSmsActivity and its listeners use.
public final class RegisterSmsBinding {
  private final ScrollView root;

  public final AppCompatImageButton btBack;

  public final MaterialButton btLogin;

  public final EditText etDigit1;

  public final EditText etDigit2;

  public final EditText etDigit3;

  public final EditText etDigit4;

  public final EditText etDigit5;

  public final EditText etDigit6;

  public final ImageView ivBackground;

  public final ProgressBar progressBar;

  public final TextView tvTitle;

  public final TextView tvPhone;

  // Resend the code by SMS.
  public final TextView tvResend;

  // Ask for the code by a call.
  public final TextView tvAction;

  // Go back and use another phone.
  public final MaterialButton btAction;

  // Seconds left before the code can be sent again.
  public final TextView tvCounter;

  public RegisterSmsBinding(ScrollView root, AppCompatImageButton btBack, MaterialButton btLogin,
      EditText etDigit1, EditText etDigit2, EditText etDigit3, EditText etDigit4,
      EditText etDigit5, EditText etDigit6, ImageView ivBackground, ProgressBar progressBar,
      TextView tvTitle, TextView tvPhone, TextView tvResend, TextView tvAction,
      MaterialButton btAction, TextView tvCounter) {
    this.root = root;
    this.btBack = btBack;
    this.btLogin = btLogin;
    this.etDigit1 = etDigit1;
    this.etDigit2 = etDigit2;
    this.etDigit3 = etDigit3;
    this.etDigit4 = etDigit4;
    this.etDigit5 = etDigit5;
    this.etDigit6 = etDigit6;
    this.ivBackground = ivBackground;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.tvPhone = tvPhone;
    this.tvResend = tvResend;
    this.tvAction = tvAction;
    this.btAction = btAction;
    this.tvCounter = tvCounter;
  }

  public ScrollView getRoot() {
    return root;
  }
}
