package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

// The binding of layout_loading, included in a screen: its root is the loading panel.
public final class LoadingBinding {
  public final ConstraintLayout clLoading;

  private LoadingBinding(ConstraintLayout clLoading) {
    this.clLoading = clLoading;
  }

  public ConstraintLayout getRoot() {
    return clLoading;
  }

  public static LoadingBinding bind(View view) {
    return new LoadingBinding((ConstraintLayout) view);
  }
}
