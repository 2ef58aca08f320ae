package app.ui.binding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.plataformamobc.R;

// The views of activity_flag (country list) as FlagActivity names them.
public final class FlagBinding {
  private final ConstraintLayout root;

  public final AppCompatEditText edtSearch;

  public final RecyclerView content;

  private FlagBinding(ConstraintLayout root) {
    this.root = root;
    edtSearch = root.findViewById(R.id.edt_search);
    content = root.findViewById(R.id.rv_countries);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static FlagBinding inflate(LayoutInflater inflater) {
    return new FlagBinding((ConstraintLayout) inflater.inflate(R.layout.activity_flag, null, false));
  }
}
