package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

// The bottom sheet of the account form where the document's picture is taken.
public final class DocumentSheetBinding {
  public final ConstraintLayout clBottomSheet;

  public final ImageView ivDocument;

  public final MaterialButton btDocument;

  public final MaterialButton btClose;

  private DocumentSheetBinding(ConstraintLayout root) {
    clBottomSheet = root;
    ivDocument = root.findViewById(R.id.iv_document);
    btDocument = root.findViewById(R.id.bt_document);
    btClose = root.findViewById(R.id.bt_document_close);
  }

  public ConstraintLayout getRoot() {
    return clBottomSheet;
  }

  public static DocumentSheetBinding inflate(LayoutInflater inflater) {
    return new DocumentSheetBinding(
        (ConstraintLayout) inflater.inflate(R.layout.sheet_document_account, null, false));
  }
}
