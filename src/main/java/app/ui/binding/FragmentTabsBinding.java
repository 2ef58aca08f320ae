package app.ui.binding;

import android.widget.ExpandableListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.LayoutBinding;

/**
 * The purchase history tab (PurchaseHistoryFragment): the empty state, the purchase list and the
 * loading overlay (app_bar). The fragment looks the views up itself and hands them in.
 */
public final class FragmentTabsBinding implements LayoutBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout emptyStateLayout;

  public final ExpandableListView expListPurchases;

  public final LoadingBinding appBar;

  public FragmentTabsBinding(ConstraintLayout rootView, ConstraintLayout emptyStateLayout,
      ExpandableListView expListPurchases, LoadingBinding appBar) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.expListPurchases = expListPurchases;
    this.appBar = appBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
