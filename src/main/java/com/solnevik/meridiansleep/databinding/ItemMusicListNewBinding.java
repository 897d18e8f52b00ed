/*
 * Wraps the item_music_list_new layout, which is checked for the same five child ids as
 * item_music_list, in a holder with typed final fields. The two inflate overloads create the tree
 * and delegate to bind. bind resolves each required child in a fixed order, then builds the
 * holder, or throws on the first id it cannot find. The fields are fixed at construction and all
 * refer to views inside the one root.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemMusicListNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root cast to ConstraintLayout, not a child, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout clMusicContainer;

  @NonNull
  public final ImageView ivCollectionFlag;

  @NonNull
  public final ImageView ivMusicFlag;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final FTextView tvMusicName;

  @NonNull
  public final TextView tvMusicTime;

  private ItemMusicListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMusicContainer, @NonNull ImageView ivCollectionFlag,
      @NonNull ImageView ivMusicFlag, @NonNull ImageView ivPlayBtn, @NonNull FTextView tvMusicName,
      @NonNull TextView tvMusicTime) {
    this.rootView = rootView;
    this.clMusicContainer = clMusicContainer;
    this.ivCollectionFlag = ivCollectionFlag;
    this.ivMusicFlag = ivMusicFlag;
    this.ivPlayBtn = ivPlayBtn;
    this.tvMusicName = tvMusicName;
    this.tvMusicTime = tvMusicTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent, while this method keeps control of attachment. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_music_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicListNewBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any id is checked.
      ConstraintLayout clMusicContainer = (ConstraintLayout) rootView;

      // The order of these checks decides which id is reported: if both iv_music_flag and
      // tv_music_time are absent, the error names iv_music_flag.
      id = R.id.iv_collection_flag;
      ImageView ivCollectionFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionFlag == null) {
        break missingId;
      }

      id = R.id.iv_music_flag;
      ImageView ivMusicFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicFlag == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_time;
      TextView tvMusicTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTime == null) {
        break missingId;
      }

      return new ItemMusicListNewBinding((ConstraintLayout) rootView, clMusicContainer,
          ivCollectionFlag, ivMusicFlag, ivPlayBtn, tvMusicName, tvMusicTime);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the exception
    // shows which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
