/*
 * Keeps the views of one inflated layout in five loosely typed slots, filled by three factories: a
 * screen with a search field, app bar and card list, a card page for a ViewPager, and the chat
 * screen. Each factory inflates its layout, looks up the children it needs and passes them by
 * position to a constructor. Overload resolution on the argument types picks that constructor, and
 * the constructor decides which slot gets which view, so what a slot holds depends on the factory
 * used. getRoot derives the root from whatever view sits in rootLayout.
 */
package app.binding;

import br.com.renvavex.plataformamobc.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ui.binding.AppBarBinding;

import androidx.viewbinding.ViewBinding;

import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView;
import io.caf.sdk.designsystem.components.card.CafCardView;
import io.caf.sdk.designsystem.components.step.CafStepsListView;
import io.caf.sdk.designsystem.components.text.CafDescriptionView;
import io.caf.sdk.designsystem.components.text.CafTitleView;

public final class ContentBinding implements ViewBinding
{
    /**
     * Typed Object, like cardView and titleView, so callers must cast; getRoot casts it to View.
     */
    public final Object rootLayout;
    public final View imageView;
    public final Object cardView;
    public final Object titleView;
    public final View recyclerView;

    /**
     * Copies each argument to its same-named field; both inflateEditLayout and inflatePagerLayout
     * resolve to this constructor.
     */
    public ContentBinding(ViewGroup rootView, View imageView, View cardView, Object titleView, View recyclerView) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    /**
     * The group argument is not stored, so getRoot must start from the rootView argument;
     * inflate() resolves here with its six arguments.
     */
    public ContentBinding(ViewGroup group, Object rootView, View imageView, Object cardView, View titleView, View recyclerView) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    /**
     * The recyclerView argument lands in titleView and the titleView argument lands in
     * recyclerView.
     */
    public ContentBinding(ConstraintLayout rootView, View cardView, ImageView imageView, View recyclerView, TextView titleView) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = recyclerView;
        this.recyclerView = titleView;
    }

    public ContentBinding(ConstraintLayout rootView, ImageView imageView, CafCardView cardView, CafCardView recyclerView, CafTitleView titleView) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    public ContentBinding(ConstraintLayout rootView, CafPrimaryButtonView imageView, View recyclerView, CafDescriptionView cardView, CafTitleView titleView) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    /**
     * The rootView argument is not kept: rootLayout takes the first MaterialButton, imageView
     * takes the ImageView passed as recyclerView, and recyclerView takes timeTextView.
     */
    public ContentBinding(ConstraintLayout rootView, MaterialButton imageView, MaterialButton cardView, ImageView recyclerView, TextView titleView, TextView timeTextView) {
        this.rootLayout = imageView;
        this.imageView = recyclerView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.recyclerView = timeTextView;
    }

    /**
     * Keeps five of the eight arguments: imageView gets the second ImageView, titleView gets the
     * View passed as recyclerView and recyclerView gets the steps list; the imageView,
     * timeTextView and subTitleView arguments are dropped.
     */
    public ContentBinding(ScrollView rootView, ImageView imageView, CafPrimaryButtonView cardView, View recyclerView, ImageView titleView, CafStepsListView stepsListView, CafDescriptionView timeTextView, CafTitleView subTitleView) {
        this.rootLayout = rootView;
        this.imageView = titleView;
        this.cardView = cardView;
        this.titleView = recyclerView;
        this.recyclerView = stepsListView;
    }

    /**
     * Inflates content_edit, using group only for layout parameters. It then requires four
     * children in turn and throws NullPointerException with the resource name of the first one
     * missing.
     */
    public static ContentBinding inflateEditLayout(LayoutInflater inflater, ViewGroup group) {
        View inflated = inflater.inflate(R.layout.content_edit, group, false);
        int id= R.id.clEditRoot;
        ConstraintLayout body = (ConstraintLayout) ViewBindings.findChildViewById(inflated, id);
        if(body == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.etSearch;
        AppCompatEditText et = (AppCompatEditText) ViewBindings.findChildViewById(inflated, id);
        if(et == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.tb;
        View tb = ViewBindings.findChildViewById(inflated, id);
        if(tb == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The constructor keeps this AppBarBinding, not the toolbar view, in titleView.
        AppBarBinding appBarBinding = AppBarBinding.bind(tb);
        id=R.id.rvCards;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(inflated, id);
        if(rv == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Selects the first constructor because the edit text cannot fill the ImageView slot of
        // the five-argument ConstraintLayout constructor: imageView gets clEditRoot, cardView gets
        // the search field and recyclerView gets the card list.
        return new ContentBinding((ConstraintLayout) inflated, body, et, appBarBinding, rv);
    }

    public static ContentBinding inflatePagerLayout(LayoutInflater inflater, ViewPager container)
    {
        View inflated = inflater.inflate(R.layout.payment_tab_card, container, false);
        // mcvCard, tvLabel and tvHeader must exist or the method throws, although none of them is
        // passed on.
        int id=R.id.mcvCard;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(inflated, id);
        if(card == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.feature_logo;
        ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(inflated, id);
        if(ivLogo == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root needs no lookup; below, it fills both rootLayout and cardView.
        ConstraintLayout clRoot = (ConstraintLayout) inflated;
        id=R.id.tvLabel;
        TextView tvLabel = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvLabel == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.tvHeader;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvTitle == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id=R.id.tvSubTitle;
        TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(inflated, id);
        if(tvSubTitle == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.vCardContent;
        View content = ViewBindings.findChildViewById(inflated, id);
        if (content == null) {
            String missingId = inflated.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // First constructor again: imageView gets the logo, titleView gets the subtitle and
        // recyclerView gets vCardContent.
        return new ContentBinding(clRoot, ivLogo, clRoot, tvSubTitle, content);
    }

    /**
     * The chat screen (activity_chat_bot): the send button goes in rootLayout, the message field in
     * imageView, the back button in cardView, the title in titleView and the messages in
     * recyclerView.
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's own layout attributes are not applied.
        // findViewById results are not checked, so an absent id leaves a null slot instead of
        // throwing.
        ViewGroup root = (ViewGroup) inflater.inflate(br.com.renvavex.plataformamobc.R.layout.activity_chat_bot, null, false);
        return new ContentBinding(root,
                root.findViewById(br.com.renvavex.plataformamobc.R.id.bt_chat_send),
                root.findViewById(br.com.renvavex.plataformamobc.R.id.et_chat_message),
                root.findViewById(br.com.renvavex.plataformamobc.R.id.bt_chat_back),
                root.findViewById(br.com.renvavex.plataformamobc.R.id.tv_chat_title),
                root.findViewById(br.com.renvavex.plataformamobc.R.id.rv_chat));
    }

    /** The bound layout's topmost view; some constructors keep a child in rootLayout. */
    @Override
    public View getRoot() {
        // getRootView climbs the parent chain: for the chat binding it goes from the send button
        // to the inflated root while the layout is detached, and to the window's top view once it
        // is attached. A null rootLayout throws NullPointerException here.
        return ((View) rootLayout).getRootView();
    }

    /** The document step dialog (DocumentDialogFragment) reads its button, kept in cardView, under this name. */
    public Object getConfirmButton() {
        // For the edit layout this slot holds the search field, and for the pager card it holds
        // the root layout; callers must cast to the type their factory stored.
        return cardView;
    }

    /** The document step dialog's subtitle, kept in titleView. */
    public Object getSubtitleView() {
        // Holds the AppBarBinding for the edit layout, the subtitle for the pager card and the
        // title view for the chat screen.
        return titleView;
    }
}
