package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import br.com.renvavex.plataformamobc.R;

// The views of activity_promotional_code as PromotionalCodeActivity names them.
public final class PromotionalCodeBinding {
  private final LinearLayout root;

  public final AppCompatImageButton btBack;

  public final TextView tvTitle;

  public final TextInputEditText tieCode;

  public final MaterialButton btSend;

  public final ProgressBar progressBar;

  // Scans the code from a QR code.
  public final MaterialButton btAction;

  private PromotionalCodeBinding(LinearLayout root) {
    this.root = root;
    btBack = root.findViewById(R.id.bt_promo_back);
    tvTitle = root.findViewById(R.id.tv_promo_title);
    tieCode = root.findViewById(R.id.tie_promo_code);
    btSend = root.findViewById(R.id.bt_promo_send);
    progressBar = root.findViewById(R.id.pb_promo);
    btAction = root.findViewById(R.id.bt_promo_scan);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PromotionalCodeBinding inflate(LayoutInflater inflater) {
    return new PromotionalCodeBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_promotional_code, null, false));
  }
}
