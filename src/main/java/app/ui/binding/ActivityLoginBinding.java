package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import br.com.renvavex.plataformamobc.R;

// The views of activity_login as LoginCredentialsActivity and its listeners name them.
public final class ActivityLoginBinding {
  private final ScrollView root;

  public final MaterialButton btLogin;

  // Clears the phone field.
  public final ImageView closeButton;

  public final TextInputEditText countryField;

  public final TextView forgotPasswordLabel;

  public final IconRowBinding iconRow;

  public final ImageView ivBackground;

  public final AppCompatImageButton ivFlag;

  public final TextView legalText;

  public final AppCompatImageView loginTypeIcon;

  public final AppCompatSpinner loginTypeSpinner;

  public final ProgressBar progressBar;

  public final MaterialButton registerButton;

  // "Remember me": the token is kept as the user token when checked.
  public final SwitchMaterial rememberCheckBox;

  // Shows the password as plain text when checked.
  public final CheckBox rememberSwitch;

  public final TextInputEditText tieCpf;

  public final TextInputEditText tieEmail;

  public final TextInputEditText tieSenha;

  public final TextInputEditText tieditTelefone;

  public final TextInputLayout phoneInputLayout;

  public final TextInputLayout emailInputLayout;

  public final TextInputLayout cpfInputLayout;

  public final ConstraintLayout phonePrefixLayout;

  private ActivityLoginBinding(ScrollView root) {
    this.root = root;
    btLogin = root.findViewById(R.id.btLogin);
    closeButton = root.findViewById(R.id.clear_button);
    countryField = root.findViewById(R.id.country_field);
    forgotPasswordLabel = root.findViewById(R.id.tv_forgot_password);
    iconRow = IconRowBinding.bind(root.findViewById(R.id.icon_row));
    ivBackground = root.findViewById(R.id.ivBackground);
    ivFlag = root.findViewById(R.id.ivFlag);
    legalText = root.findViewById(R.id.tv_legal);
    loginTypeIcon = root.findViewById(R.id.login_type_icon);
    loginTypeSpinner = root.findViewById(R.id.login_type_spinner);
    progressBar = root.findViewById(R.id.progressBar);
    registerButton = root.findViewById(R.id.register_button);
    rememberCheckBox = root.findViewById(R.id.remember_switch);
    rememberSwitch = root.findViewById(R.id.show_password);
    tieCpf = root.findViewById(R.id.tie_cpf);
    tieEmail = root.findViewById(R.id.tie_email);
    tieSenha = root.findViewById(R.id.tieSenha);
    tieditTelefone = root.findViewById(R.id.tieditTelefone);
    phoneInputLayout = root.findViewById(R.id.til_telefone);
    emailInputLayout = root.findViewById(R.id.til_email);
    cpfInputLayout = root.findViewById(R.id.til_cpf);
    phonePrefixLayout = root.findViewById(R.id.phone_prefix_layout);
  }

  public ScrollView getRoot() {
    return root;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return new ActivityLoginBinding((ScrollView) inflater.inflate(R.layout.activity_login, null, false));
  }
}
