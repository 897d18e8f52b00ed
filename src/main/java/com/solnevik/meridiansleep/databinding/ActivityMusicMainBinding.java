/*
 * Binds the views of the music main screen layout to typed fields. inflate builds the layout and
 * hands its root to bind, and bind looks up ten required children in a fixed order. It creates the
 * binding only when all ten are found, and otherwise throws naming the first missing ID. The
 * inflate overloads and lookups follow the same sequence as the music-create binding.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Holds final references to the root and ten children. They are set once by the private
 * constructor, which only bind calls.
 */
public final class ActivityMusicMainBinding implements ViewBinding {
    /**
     * tvCreate here is an FTextView, while the create screen's binding uses an ImageView for the
     * field with the same name.
     */
    public final FTextView ftDes;
    public final FTextView ftDesAll;
    public final ImageView ivAttention;
    public final ImageView ivBack;
    public final ImageView ivBg;
    public final RecyclerView rlChildren;
    public final RecyclerView rlContent;
    public final RecyclerView rlTitle;
    /**
     * Private and returned by getRoot with its ConstraintLayout type. It is distinct from
     * topLlContainer, which is found among the root's descendants.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout topLlContainer;
    public final FTextView tvCreate;

    /**
     * Arguments are matched to fields by position. The three RecyclerView parameters share a type,
     * so they must be passed in the order rl_children, rl_content, rl_title.
     */
    private ActivityMusicMainBinding(ConstraintLayout constraintLayout, FTextView fTextView, FTextView fTextView2, ImageView imageView, ImageView imageView2, ImageView imageView3, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, ConstraintLayout constraintLayout2, FTextView fTextView3) {
        this.rootView = constraintLayout;
        this.ftDes = fTextView;
        this.ftDesAll = fTextView2;
        this.ivAttention = imageView;
        this.ivBack = imageView2;
        this.ivBg = imageView3;
        this.rlChildren = recyclerView;
        this.rlContent = recyclerView2;
        this.rlTitle = recyclerView3;
        this.topLlContainer = constraintLayout2;
        this.tvCreate = fTextView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMusicMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMusicMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params for the root. Attaching is done by the
        // addView step after it, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_music_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup records its ID in id before it searches the descendants of rootView. The first
     * null ends the chain and falls through to the throw below. A view of the wrong class at an ID
     * throws ClassCastException at its cast.
     */
    public static ActivityMusicMainBinding bind(View rootView) {
        int id = R.id.ft_des;
        FTextView ftDes = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_des);
        if (ftDes != null) {
            id = R.id.ft_des_all;
            FTextView ftDesAll = (FTextView) ViewBindings.findChildViewById(rootView, R.id.ft_des_all);
            if (ftDesAll != null) {
                id = R.id.iv_attention;
                ImageView ivAttention = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_attention);
                if (ivAttention != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.iv_bg;
                        ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bg);
                        if (ivBg != null) {
                            id = R.id.rl_children;
                            RecyclerView rlChildren = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rl_children);
                            if (rlChildren != null) {
                                id = R.id.rl_content;
                                RecyclerView rlContent = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rl_content);
                                if (rlContent != null) {
                                    id = R.id.rl_title;
                                    RecyclerView rlTitle = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rl_title);
                                    if (rlTitle != null) {
                                        id = R.id.top_ll_container;
                                        ConstraintLayout topLlContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_ll_container);
                                        if (topLlContainer != null) {
                                            id = R.id.tv_create;
                                            FTextView tvCreate = (FTextView) ViewBindings.findChildViewById(rootView, R.id.tv_create);
                                            if (tvCreate != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root is cast to ConstraintLayout at this point.
                                                return new ActivityMusicMainBinding((ConstraintLayout) rootView, ftDes, ftDesAll, ivAttention, ivBack, ivBg, rlChildren, rlContent, rlTitle, topLlContainer, tvCreate);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if rl_title is the first lookup to return null, the message ends with
        // com.solnevik.meridiansleep:id/rl_title.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is an unchecked NullPointerException that names the resource entry, not the
        // numeric ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
