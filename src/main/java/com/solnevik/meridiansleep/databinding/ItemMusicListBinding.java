/*
 * Wraps the item_music_list layout so callers reach its root container, three image views and two
 * text views through typed final fields instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by id and constructs the
 * holder, and it can also be called on its own for a view inflated elsewhere. Every field then
 * points into that one tree, and the holder keeps no other state.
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

public final class ItemMusicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root itself rather than by a child lookup, so it is the same object that
   * getRoot returns.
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

  private ItemMusicListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can create matching layout params. Attaching stays
    // false here and is done by hand below, so root is always the layout's own top view. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicListBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // If the view given to bind is not a ConstraintLayout, this throws ClassCastException before
      // any child is checked.
      ConstraintLayout clMusicContainer = (ConstraintLayout) rootView;

      id = R.id.iv_collection_flag;
      // The lookup's result is cast to the declared type at this assignment. A view under this id
      // but of another class therefore fails here with ClassCastException, not with the
      // missing-view error below.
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

      return new ItemMusicListBinding((ConstraintLayout) rootView, clMusicContainer,
          ivCollectionFlag, ivMusicFlag, ivPlayBtn, tvMusicName, tvMusicTime);
    }
    // The message names the full resource, e.g. "com.solnevik.meridiansleep:id/iv_play_btn", so a
    // layout missing that id is easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
