/*
 * Binds the item_music_type_children layout, whose root is a ConstraintLayout holding one required
 * TextView, to a two-field holder. inflate produces the tree, optionally adds it to the parent,
 * and passes the root to bind. With a single child to check, bind throws directly instead of
 * collecting a missing id first.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class ItemMusicTypeChildrenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, cast to ConstraintLayout, and is therefore the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicTypeChildrenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContentContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContentContainer = llContentContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicTypeChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicTypeChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params but never attached by the inflater
    // itself. A null parent with attachToParent true would fail in addView.
    View root = inflater.inflate(R.layout.item_music_type_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicTypeChildrenBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before tv_title is
    // checked.
    ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

    int id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      // getResourceName turns the id into its full resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMusicTypeChildrenBinding((ConstraintLayout) rootView, llContentContainer,
        tvTitle);
  }
}
