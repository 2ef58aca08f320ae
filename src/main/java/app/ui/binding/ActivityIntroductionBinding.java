package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.plataformamobc.R;

import ui.ViewBinding;

/**
 * Views of activity_introduction. iconRow wraps the machine_row strip, shown only in builds that
 * show their icon row.
 */
public final class ActivityIntroductionBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView ivBackground;

  public final ImageView ivStart;

  public final ImageView ivEnd;

  public final ImageView ivLogoTop;

  public final ImageView imgLogoZaeIntro;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final ImageView ivIntroImage;

  public final IconRowBinding iconRow;

  public final Button buttonPrimary;

  public final Button buttonSecondary;

  public final TextView tvLoginLink;

  private ActivityIntroductionBinding(ConstraintLayout root) {
    this.root = root;
    this.ivBackground = root.findViewById(R.id.iv_background);
    this.ivStart = root.findViewById(R.id.iv_start);
    this.ivEnd = root.findViewById(R.id.iv_end);
    this.ivLogoTop = root.findViewById(R.id.iv_logo_top);
    this.imgLogoZaeIntro = root.findViewById(R.id.img_logo_zae_intro);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.tvSubtitle = root.findViewById(R.id.tv_subtitle);
    this.ivIntroImage = root.findViewById(R.id.iv_intro_image);
    this.iconRow = new IconRowBinding((LinearLayout) root.findViewById(R.id.machine_row));
    this.buttonPrimary = root.findViewById(R.id.button_primary);
    this.buttonSecondary = root.findViewById(R.id.button_secondary);
    this.tvLoginLink = root.findViewById(R.id.tv_login_link);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ActivityIntroductionBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_introduction, null, false);
    return new ActivityIntroductionBinding((ConstraintLayout) view);
  }
}
