/*
 * Binds the activity_music_order layout and exposes its root plus seven required child views as
 * final fields, so callers reach them without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind can also take a tree inflated elsewhere; it resolves every
 * child by ID once and builds the instance through the private constructor. A binding exists only
 * when the root is a ConstraintLayout and all seven children were found.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.meridiansleep.R;

/**
 * Instances never change: each field is assigned once in the constructor, and only bind calls that
 * private constructor.
 */
public final class ActivityMusicOrderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAttention;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPageBg;

    @NonNull
    public final RadioButton rdFive;

    @NonNull
    public final RadioButton rdNature;

    @NonNull
    public final LinearLayout topLlContainer;

    @NonNull
    public final ViewPager2 vp2Content;

    private ActivityMusicOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAttention, @NonNull ImageView ivBack, @NonNull ImageView ivPageBg, @NonNull RadioButton rdFive, @NonNull RadioButton rdNature, @NonNull LinearLayout topLlContainer, @NonNull ViewPager2 vp2Content) {
        this.rootView = rootView;
        this.ivAttention = ivAttention;
        this.ivBack = ivBack;
        this.ivPageBg = ivPageBg;
        this.rdFive = rdFive;
        this.rdNature = rdNature;
        this.topLlContainer = topLlContainer;
        this.vp2Content = vp2Content;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams and
        // the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching LayoutParams. attachToRoot is false
        // so that inflate returns the layout root itself rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.activity_music_order, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicOrderBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its ID.
        int id;
        // Each failed lookup leaves its ID in id and breaks out of this labeled block. Reaching
        // the return inside the block means every view was found.
        missingId:
        {
            id = R.id.iv_attention;
            ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
            if (ivAttention == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_page_bg;
            ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPageBg == null) {
                break missingId;
            }

            id = R.id.rd_five;
            RadioButton rdFive = ViewBindings.findChildViewById(rootView, id);
            if (rdFive == null) {
                break missingId;
            }

            id = R.id.rd_nature;
            RadioButton rdNature = ViewBindings.findChildViewById(rootView, id);
            if (rdNature == null) {
                break missingId;
            }

            id = R.id.top_ll_container;
            LinearLayout topLlContainer = ViewBindings.findChildViewById(rootView, id);
            if (topLlContainer == null) {
                break missingId;
            }

            id = R.id.vp2_content;
            ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
            if (vp2Content == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a ConstraintLayout. It is
            // reached only after all seven lookups succeed.
            return new ActivityMusicOrderBinding((ConstraintLayout) rootView, ivAttention, ivBack,
                    ivPageBg, rdFive, rdNature, topLlContainer, vp2Content);
        }
        // getResourceName turns the stored int ID into a readable package:type/entry name. For
        // example, if iv_back is absent, the message ends in id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
