/*
 * Binds the pop_music_collection layout: a ConstraintLayout root holding two ImageViews, a
 * RecyclerView and an FTextView. inflate yields the tree detached or attached by the flag, then
 * calls bind. bind resolves the four children in order, so a returned binding has every field set.
 * Callers attach an adapter to rl and listeners to the image views through the public fields.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopMusicCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  /**
   * The list view; this binding sets no adapter or layout manager, so the caller must supply them.
   */
  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final FTextView tvName;

  private PopMusicCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull RecyclerView rl,
      @NonNull FTextView tvName) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.rl = rl;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMusicCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, leaving the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMusicCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params. Attaching is done by the addView below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_music_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMusicCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run add, close, list, name. A break at any step skips the rest and leaves id on the
    // failing ID.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl;
      // Needs a RecyclerView under this ID; a different view class throws ClassCastException on
      // assignment.
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_name;
      FTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PopMusicCollectionBinding((ConstraintLayout) rootView, ivAdd, ivClose, rl, tvName);
    }
    // Example: if iv_add and iv_close exist but rl does not, id is R.id.rl, and its resource name
    // is put in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
