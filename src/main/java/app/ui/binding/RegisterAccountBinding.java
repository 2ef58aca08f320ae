package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import br.com.renvavex.plataformamobc.R;

// The views of activity_register_account that RegisterAccountActivity and its listeners use.
public final class RegisterAccountBinding {
  private final ScrollView root;

  public final AppCompatImageButton btBack;

  public final ImageView ivPhoto;

  public final CheckBox cbPhoto;

  public final TextInputEditText tieName;

  public final TextInputEditText tieEmail;

  public final TextInputEditText tieDocument;

  public final TextInputEditText tiePassword;

  public final TextInputEditText tiePasswordConfirmation;

  public final CheckBox cbTerms;

  public final TextView tvTerms;

  public final MaterialButton btCreateAccount;

  public final ProgressBar progressBar;

  private RegisterAccountBinding(ScrollView root) {
    this.root = root;
    btBack = root.findViewById(R.id.bt_register_back);
    ivPhoto = root.findViewById(R.id.iv_register_photo);
    cbPhoto = root.findViewById(R.id.cb_register_photo);
    tieName = root.findViewById(R.id.tie_register_name);
    tieEmail = root.findViewById(R.id.tie_register_email);
    tieDocument = root.findViewById(R.id.tie_register_document);
    tiePassword = root.findViewById(R.id.tie_register_password);
    tiePasswordConfirmation = root.findViewById(R.id.tie_register_password_confirmation);
    cbTerms = root.findViewById(R.id.cb_register_terms);
    tvTerms = root.findViewById(R.id.tv_register_terms);
    btCreateAccount = root.findViewById(R.id.bt_register_create);
    progressBar = root.findViewById(R.id.pb_register);
  }

  public ScrollView getRoot() {
    return root;
  }

  public static RegisterAccountBinding inflate(LayoutInflater inflater) {
    return new RegisterAccountBinding(
        (ScrollView) inflater.inflate(R.layout.activity_register_account, null, false));
  }
}
