package databinding;

import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import br.com.renvavex.plataformamobc.R;

// The views of activity_create_account (the account form) as CreateAccountActivity names them.
public final class ActivityCreateAccountBinding {
  private final ConstraintLayout root;

  public final ImageView ivBackground;

  public final AppCompatImageButton btBack;

  public final TextView tvHeader;

  public final Content content;

  // The form's fields.
  public static final class Content {
    public final TextInputEditText tieName;
    public final TextInputEditText tieEmail;
    public final ImageView ivFlag;
    public final TextInputEditText tieTelefone;
    public final RadioGroup radioGroup;
    public final TextInputLayout tilCpf;
    public final TextInputEditText tieCpf;
    public final TextInputEditText tieCnpj;
    public final TextInputLayout tilPassaport;
    public final TextInputEditText tiePassaport;
    public final TextInputEditText tieDob;
    public final ConstraintLayout clGender;
    public final AppCompatSpinner spGender;
    public final ConstraintLayout clEnterprise;
    public final TextInputLayout tilEnterprise;
    public final AppCompatSpinner spEnterprise;
    public final TextInputEditText tieRua;
    public final TextInputEditText tieAddress1;
    public final TextInputEditText tieAddress2;
    public final TextInputEditText tiePassword;
    public final TextInputEditText tieConfirmPassword;
    public final ConstraintLayout clPhotoMessage;
    public final TextView tvPhotoMessage;
    public final ConstraintLayout clDocument;
    // Picks the profile photo.
    public final CheckBox checkBox;
    public final TextView tvDocumentStatus;
    public final CheckBox cbTermsOfUse;
    public final CheckBox cbPrivacyPolicy;
    public final TextView tvClickHere;
    public final MaterialButton btCreateAccount;
    public final ProgressBar progressBar;
    // The password-rule icons, in the order the password watcher checks them.
    public final ImageView createUserSelfie;
    public final ImageView createUserCpf;
    public final ImageView createUserName;
    public final ImageView createUserPhone;
    public final ImageView createUserPassword;
    public final ImageView createUserConfirmPassword;
    public final ImageView createUserEmail;
    // The document switch's views (CreateAccountRadioListener): the CPF field and its rule icon, the
    // CNPJ field, which is also the document field the switch empties and names.
    public final TextInputLayout cpfLayout;
    public final ImageView cpfLabel;
    public final TextInputLayout cnpjLayout;
    public final TextInputLayout documentLayout;
    public final TextInputEditText documentInput;

    Content(ConstraintLayout root) {
      tieName = root.findViewById(R.id.tie_ca_name);
      tieEmail = root.findViewById(R.id.tie_ca_email);
      ivFlag = root.findViewById(R.id.iv_ca_flag);
      tieTelefone = root.findViewById(R.id.tie_ca_phone);
      radioGroup = root.findViewById(R.id.rg_ca_document);
      tilCpf = root.findViewById(R.id.til_ca_cpf);
      tieCpf = root.findViewById(R.id.tie_ca_cpf);
      tieCnpj = root.findViewById(R.id.tie_ca_cnpj);
      tilPassaport = root.findViewById(R.id.til_ca_passport);
      tiePassaport = root.findViewById(R.id.tie_ca_passport);
      tieDob = root.findViewById(R.id.tie_ca_dob);
      clGender = root.findViewById(R.id.cl_ca_gender);
      spGender = root.findViewById(R.id.sp_ca_gender);
      clEnterprise = root.findViewById(R.id.cl_ca_enterprise);
      tilEnterprise = root.findViewById(R.id.til_ca_enterprise);
      spEnterprise = root.findViewById(R.id.sp_ca_enterprise);
      tieRua = root.findViewById(R.id.tie_ca_street);
      tieAddress1 = root.findViewById(R.id.tie_ca_address1);
      tieAddress2 = root.findViewById(R.id.tie_ca_address2);
      tiePassword = root.findViewById(R.id.tie_ca_password);
      tieConfirmPassword = root.findViewById(R.id.tie_ca_confirm_password);
      clPhotoMessage = root.findViewById(R.id.cl_ca_photo_message);
      tvPhotoMessage = root.findViewById(R.id.tv_ca_photo_message);
      clDocument = root.findViewById(R.id.cl_ca_document);
      checkBox = root.findViewById(R.id.cb_ca_photo);
      tvDocumentStatus = root.findViewById(R.id.tv_ca_document_status);
      cbTermsOfUse = root.findViewById(R.id.cb_ca_terms);
      cbPrivacyPolicy = root.findViewById(R.id.cb_ca_privacy);
      tvClickHere = root.findViewById(R.id.tv_ca_click_here);
      btCreateAccount = root.findViewById(R.id.bt_ca_create);
      progressBar = root.findViewById(R.id.pb_ca);
      createUserSelfie = root.findViewById(R.id.iv_ca_rule_selfie);
      createUserCpf = root.findViewById(R.id.iv_ca_rule_cpf);
      createUserName = root.findViewById(R.id.iv_ca_rule_name);
      createUserPhone = root.findViewById(R.id.iv_ca_rule_phone);
      createUserPassword = root.findViewById(R.id.iv_ca_rule_password);
      createUserConfirmPassword = root.findViewById(R.id.iv_ca_rule_confirm);
      createUserEmail = root.findViewById(R.id.iv_ca_rule_email);
      cpfLayout = tilCpf;
      cpfLabel = createUserCpf;
      cnpjLayout = root.findViewById(R.id.til_ca_cnpj);
      documentLayout = cnpjLayout;
      documentInput = tieCnpj;
    }
  }

  private ActivityCreateAccountBinding(ConstraintLayout root) {
    this.root = root;
    ivBackground = root.findViewById(R.id.iv_ca_background);
    btBack = root.findViewById(R.id.bt_ca_back);
    tvHeader = root.findViewById(R.id.tv_ca_header);
    content = new Content(root);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ActivityCreateAccountBinding inflate(LayoutInflater inflater) {
    return new ActivityCreateAccountBinding(
        (ConstraintLayout) inflater.inflate(R.layout.activity_create_account, null, false));
  }
}
