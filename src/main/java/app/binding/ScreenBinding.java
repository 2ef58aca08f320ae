/*
 * Keeps the views of one of four screens in seven loosely typed slots: a view bound after
 * inflation, a tabbed main screen with a drawer button and a pager, a card with an action button
 * and texts, and an in-app browser with a WebView. Each entry point looks up children by id and
 * passes them by position to a constructor chosen by overload resolution, and that constructor
 * decides which slot gets which view. bind and inflateMainLayout nest their checks and throw once
 * at the end, while inflateCardLayout throws at each check. getRoot prefers the private
 * layoutRoot, which only the two eight-argument constructors set.
 */
package app.binding;

import br.com.renvavex.plataformamobc.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import app.ui.binding.ToolbarBinding;

import androidx.viewbinding.ViewBinding;

import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView;
import io.caf.sdk.designsystem.components.step.CafStepsListView;
import io.caf.sdk.designsystem.components.text.CafTitleView;

public final class ScreenBinding implements ViewBinding
{
    /**
     * Usually the inflated root, but the CoordinatorLayout constructor puts the web_view_forward
     * image here, so getRoot checks layoutRoot first.
     */
    public final View rootView;
    public final Object titleView;
    public final Object buttonView;
    public final View titleTextView;
    public final Object imageView;
    public final View contentView;
    public final View stepsView;
    /**
     * Non-final and set only by the two eight-argument constructors; when it stays null, getRoot
     * falls back to rootView.
     */
    private View layoutRoot;

    /** The take/return button of the choose-bike layout, which ChooseBikeActivity's constructor call keeps in rootView. */
    public View getBtRetirarReservar() {
        return rootView;
    }

    /**
     * Copies each argument to its same-named field and leaves layoutRoot null. bind,
     * inflateMainLayout and inflateCardLayout all resolve here: each passes a ConstraintLayout
     * first, which rules out the ScrollView and FrameLayout constructors, and a second argument
     * that is not a FrameLayout, which rules out the last ConstraintLayout constructor.
     */
    public ScreenBinding(ConstraintLayout rootView, View imageView, View titleView, View contentView, Object buttonView, View stepsView, View titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.stepsView = stepsView;
        this.titleTextView = titleTextView;
    }

    /**
     * Same-named mapping plus layoutRoot, so getRoot returns layout even when rootView holds some
     * child view.
     */
    public ScreenBinding(ConstraintLayout layout, View rootView, Object imageView, Object titleView, View contentView, View buttonView, View stepsView, View titleTextView) {
        this.layoutRoot = layout;
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.stepsView = stepsView;
        this.titleTextView = titleTextView;
    }

    public ScreenBinding(ScrollView rootView, ImageView imageView, CafPrimaryButtonView contentView, View buttonView, ImageView titleView, CafStepsListView stepsView, CafTitleView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.titleView = titleView;
        this.stepsView = stepsView;
        this.titleTextView = titleTextView;
    }

    /**
     * Shifts the arguments: layoutRoot gets the CoordinatorLayout and rootView gets contentView,
     * and each later slot takes the next argument, ending with the WebView in titleTextView.
     * imageView and titleView keep their own arguments.
     */
    public ScreenBinding(CoordinatorLayout rootView, ImageView imageView, ImageView titleView, ImageView contentView, ImageButton buttonView, ProgressBar stepsView, TextView titleTextView, WebView sendView) {
        this.layoutRoot = rootView;
        this.rootView = contentView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = buttonView;
        this.buttonView = stepsView;
        this.stepsView = titleTextView;
        this.titleTextView = sendView;
    }

    /**
     * Same-named mapping; here stepsView is a RecyclerView and layoutRoot stays null.
     */
    public ScreenBinding(FrameLayout rootView, ImageView imageView, ImageView titleView, ImageView contentView, RecyclerView stepsView, View buttonView, View titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.stepsView = stepsView;
        this.titleTextView = titleTextView;
    }

    public ScreenBinding(ConstraintLayout rootView, FrameLayout contentView, ImageView imageView, ImageButton buttonView, ProgressBar stepsView, ImageView titleView, TextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.buttonView = buttonView;
        this.stepsView = stepsView;
        this.titleTextView = titleTextView;
    }

    /**
     * Validates an already inflated view that must itself be a ConstraintLayout. Each lookup sets
     * id before searching, so when one fails the nesting falls through to the single throw with id
     * naming it. For example, if tvSubContent is missing, id was last set to R.id.tvSubContent and
     * the message names that resource.
     */
    public static ScreenBinding bind(View rootView) {
        int id = R.id.ivIcon;
        MaterialCardView iconContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (iconContainer != null) {
            id = R.id.root;
            ImageView rootLayout = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rootLayout != null) {
                // The cast runs only after ivIcon and root are found, so a root of the wrong type
                // surfaces as ClassCastException rather than as the missing-view message.
                ConstraintLayout coordinator = (ConstraintLayout) rootView;
                id = R.id.tvContent;
                TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvContent != null) {
                    id = R.id.tvSubContent;
                    TextView tvSubContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvSubContent != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            id = R.id.tvWebview;
                            TextView tvWebview = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvWebview != null) {
                                id = R.id.viewContent;
                                TextView viewContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (viewContent != null) {
                                    // First constructor: rootView and titleView both get the
                                    // layout, imageView gets the root image, contentView gets
                                    // tvContent, buttonView gets tvTitle, stepsView gets tvWebview
                                    // and titleTextView gets viewContent. ivIcon and tvSubContent
                                    // are required but not kept.
                                    return new ScreenBinding(coordinator, rootLayout, coordinator, tvContent, tvTitle, tvWebview, viewContent);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScreenBinding inflateMainLayout(LayoutInflater inflater, ViewGroup group) {
        // Inflates tabs_main, using group only for layout parameters; ablMain must exist but is
        // not stored.
        View rootView = inflater.inflate(R.layout.tabs_main, group, false);
        int id = R.id.ablMain;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.clRoot;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout != null) {
                id = R.id.ibDrawer;
                ImageButton drawerButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (drawerButton != null) {
                    id = R.id.tlBottom;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                    if (tabLayout != null) {
                        id = R.id.tmContent;
                        // tmContent is found as a View and then cast to Toolbar, so a view of
                        // another type throws ClassCastException rather than the missing-view
                        // message. The ToolbarBinding built from it is what the binding keeps.
                        View toolbarView = ViewBindings.findChildViewById(rootView, id);
                        if (toolbarView != null) {
                            Toolbar toolbar = (Toolbar) toolbarView;
                            ToolbarBinding toolbarBinding = new ToolbarBinding(toolbar);
                            id = R.id.tvToolbarTitle;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                id = R.id.vpContainer;
                                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                                if (viewPager != null) {
                                    // First constructor: imageView gets clRoot, titleView gets the
                                    // drawer button, contentView gets the TabLayout, buttonView
                                    // gets the ToolbarBinding, stepsView gets the toolbar title
                                    // and titleTextView gets the ViewPager.
                                    return new ScreenBinding((ConstraintLayout) rootView, containerLayout, drawerButton, tabLayout, toolbarBinding, titleView, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScreenBinding inflateCardLayout(LayoutInflater inflater, ViewGroup group) {
        // Unlike bind, each of the seven lookups throws on its own and names the missing id at
        // once; ibIcon is required but not passed on.
        View inflated = inflater.inflate(R.layout.card_layout, group, false);
        int id= R.id.ibIcon;
        AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(inflated, id);
        if(ivIcon == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.clContainer;
        ConstraintLayout body = (ConstraintLayout) ViewBindings.findChildViewById(inflated, id);
        if(body == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.rvCard;
        CardView cv = (CardView) ViewBindings.findChildViewById(inflated, id);
        if(cv == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.ibAction;
        AppCompatImageButton tb = (AppCompatImageButton) ViewBindings.findChildViewById(inflated, id);
        if(tb == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.tvMessage;
        TextView tvMsg = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvMsg == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id=R.id.tvCardContent;
        TextView tvContent = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvContent == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id=R.id.tvCardTitle;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvTitle == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // First constructor: imageView gets clContainer, titleView gets the rvCard CardView,
        // contentView gets the ibAction button, buttonView gets tvMessage, stepsView gets
        // tvCardContent and titleTextView gets tvCardTitle.
        return new ScreenBinding((ConstraintLayout) inflated, body, cv, tb, tvMsg, tvContent, tvTitle);
    }

    /** The bound layout's topmost view; some constructors keep one of its children in rootView. */
    @Override
    public View getRoot() {
        // After inflate(), layoutRoot is the CoordinatorLayout and is returned instead of the
        // forward arrow in rootView. After inflateCardLayout, layoutRoot is null and the inflated
        // ConstraintLayout in rootView is returned.
        return layoutRoot != null ? layoutRoot : rootView;
    }

    /**
     * Inflates the in-app browser (activity_browser) for the CoordinatorLayout constructor: back and
     * forward arrows, the support icon, the close button, the progress bar, the title and the page.
     */
    public static ScreenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and read with unchecked findViewById calls, so a missing id
        // passes null, and casting null succeeds. The root must be a CoordinatorLayout or the
        // first cast throws.
        View rootView = inflater.inflate(br.com.renvavex.plataformamobc.R.layout.activity_browser, null, false);
        // Eight arguments with a CoordinatorLayout first select the shifting constructor, so
        // rootView ends up with web_view_forward, contentView with the close button, buttonView
        // with the progress bar, stepsView with the title and titleTextView with the WebView.
        return new ScreenBinding((CoordinatorLayout) rootView,
            (ImageView) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.web_view_back),
            (ImageView) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.image_back_view),
            (ImageView) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.web_view_forward),
            (ImageButton) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.ib_browser_close),
            (ProgressBar) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.pb_browser),
            (TextView) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.tv_browser_title),
            (WebView) rootView.findViewById(br.com.renvavex.plataformamobc.R.id.wv_browser));
    }
}
