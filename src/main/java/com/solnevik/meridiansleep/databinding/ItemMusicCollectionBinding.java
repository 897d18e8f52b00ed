/*
 * Inflates or wraps the item_music_collection layout and keeps typed references to its
 * ConstraintLayout root, an ImageView and an FTextView. clMusicContainer is taken from the root
 * itself, so it and getRoot return the same view. Only the image and the text view are searched
 * for, in that order, and a miss throws naming that id.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemMusicCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout clMusicContainer;

  @NonNull
  public final ImageView ivCollectionFunc;

  @NonNull
  public final FTextView tvMusicName;

  private ItemMusicCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMusicContainer, @NonNull ImageView ivCollectionFunc,
      @NonNull FTextView tvMusicName) {
    this.rootView = rootView;
    this.clMusicContainer = clMusicContainer;
    this.ivCollectionFunc = ivCollectionFunc;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the addView below attaches only on request and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_music_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException and no view is searched.
      ConstraintLayout clMusicContainer = (ConstraintLayout) rootView;

      id = R.id.iv_collection_func;
      ImageView ivCollectionFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionFunc == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      return new ItemMusicCollectionBinding((ConstraintLayout) rootView, clMusicContainer,
          ivCollectionFunc, tvMusicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
