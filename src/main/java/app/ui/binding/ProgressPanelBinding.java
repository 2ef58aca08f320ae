package app.ui.binding;

import android.view.View;
import android.widget.TextView;

/**
 * The body of an app bar pager page (AppBarBinding): its lead view (a panel or an image), its text
 * views and the divider under them. The image variant has two texts; thirdText is then null.
 */
public final class ProgressPanelBinding {
  public final View lead;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final View divider;

  public ProgressPanelBinding(View lead, TextView firstText, TextView secondText,
      TextView thirdText, View divider) {
    this.lead = lead;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
  }

  public ProgressPanelBinding(View lead, TextView firstText, TextView secondText, View divider) {
    this(lead, firstText, secondText, null, divider);
  }
}
