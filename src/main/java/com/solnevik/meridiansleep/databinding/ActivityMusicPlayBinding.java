/*
 * Binds the activity_music_play layout: it holds the root and 23 public view fields, 22 found by
 * ID and one, clContainer, that is the root itself. Both inflate overloads inflate without
 * attaching to the root, optionally add the result to a parent, then hand it to bind. bind checks
 * each ID in a fixed order and stops at the first one absent, throwing with that ID's resource
 * name. Otherwise it passes every view to the private constructor, so a finished binding never
 * holds a null view.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;
import com.zhouyou.view.seekbar.SignSeekBar;

import org.libpag.PAGView;

/**
 * Immutable after construction; the constructor is private and bind is its only caller.
 */
public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView cdMusicCountDown;

  /**
   * clContainer is not looked up. It is the same object as rootView, so it and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMusicCountDown;

  @NonNull
  public final ImageView ivMusicPlayModel;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final ImageView ivSaveList;

  @NonNull
  public final ConstraintLayout llMusicContainer;

  @NonNull
  public final ConstraintLayout llNameContainer;

  @NonNull
  public final PAGView pgBg;

  @NonNull
  public final RelativeLayout rlCollectionContainer;

  @NonNull
  public final RelativeLayout rlMoreContainer;

  @NonNull
  public final RelativeLayout rlSaveListContainer;

  @NonNull
  public final SignSeekBar seekbarMusic;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvFirstCopywriting;

  @NonNull
  public final FTextView tvMusicName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final FTextView tvSpecificCopywritingBottom;

  @NonNull
  public final FTextView tvSpecificCopywritingTop;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View viewFlag;

  private ActivityMusicPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView cdMusicCountDown, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivCollection, @NonNull ImageView ivMore,
      @NonNull ImageView ivMusicCountDown, @NonNull ImageView ivMusicPlayModel,
      @NonNull ImageView ivPlayOrPause, @NonNull ImageView ivSaveList,
      @NonNull ConstraintLayout llMusicContainer, @NonNull ConstraintLayout llNameContainer,
      @NonNull PAGView pgBg, @NonNull RelativeLayout rlCollectionContainer,
      @NonNull RelativeLayout rlMoreContainer, @NonNull RelativeLayout rlSaveListContainer,
      @NonNull SignSeekBar seekbarMusic, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvFirstCopywriting, @NonNull FTextView tvMusicName,
      @NonNull TextView tvPlayTime, @NonNull FTextView tvSpecificCopywritingBottom,
      @NonNull FTextView tvSpecificCopywritingTop, @NonNull TextView tvTotalTime,
      @NonNull View viewFlag) {
    this.rootView = rootView;
    this.cdMusicCountDown = cdMusicCountDown;
    this.clContainer = clContainer;
    this.ivCollection = ivCollection;
    this.ivMore = ivMore;
    this.ivMusicCountDown = ivMusicCountDown;
    this.ivMusicPlayModel = ivMusicPlayModel;
    this.ivPlayOrPause = ivPlayOrPause;
    this.ivSaveList = ivSaveList;
    this.llMusicContainer = llMusicContainer;
    this.llNameContainer = llNameContainer;
    this.pgBg = pgBg;
    this.rlCollectionContainer = rlCollectionContainer;
    this.rlMoreContainer = rlMoreContainer;
    this.rlSaveListContainer = rlSaveListContainer;
    this.seekbarMusic = seekbarMusic;
    this.titleBar = titleBar;
    this.tvFirstCopywriting = tvFirstCopywriting;
    this.tvMusicName = tvMusicName;
    this.tvPlayTime = tvPlayTime;
    this.tvSpecificCopywritingBottom = tvSpecificCopywritingBottom;
    this.tvSpecificCopywritingTop = tvSpecificCopywritingTop;
    this.tvTotalTime = tvTotalTime;
    this.viewFlag = viewFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; the parent only
    // supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    // Passing true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break from any lookup jumps past this block with id still holding the ID that failed.
    missingId: {
      // Lookups run in the order of the fields, and that order decides which ID is reported when
      // several are absent. For example, if both iv_more and tv_music_name are missing, the
      // message names only iv_more.
      id = R.id.cd_music_count_down;
      CountdownView cdMusicCountDown = ViewBindings.findChildViewById(rootView, id);
      if (cdMusicCountDown == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException right after the first lookup, before any later view is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_collection;
      // findChildViewById is generic, so the assignment casts the result. If the view with this ID
      // exists but is not an ImageView, a ClassCastException arises here instead of the
      // missing-view error.
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_music_count_down;
      ImageView ivMusicCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCountDown == null) {
        break missingId;
      }

      id = R.id.iv_music_play_model;
      ImageView ivMusicPlayModel = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlayModel == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.iv_save_list;
      ImageView ivSaveList = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveList == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      ConstraintLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      ConstraintLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.pg_bg;
      PAGView pgBg = ViewBindings.findChildViewById(rootView, id);
      if (pgBg == null) {
        break missingId;
      }

      id = R.id.rl_collection_container;
      RelativeLayout rlCollectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlCollectionContainer == null) {
        break missingId;
      }

      id = R.id.rl_more_container;
      RelativeLayout rlMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreContainer == null) {
        break missingId;
      }

      id = R.id.rl_save_list_container;
      RelativeLayout rlSaveListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSaveListContainer == null) {
        break missingId;
      }

      id = R.id.seekbar_music;
      SignSeekBar seekbarMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_first_copywriting;
      FTextView tvFirstCopywriting = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCopywriting == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_specific_copywriting_bottom;
      FTextView tvSpecificCopywritingBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificCopywritingBottom == null) {
        break missingId;
      }

      id = R.id.tv_specific_copywriting_top;
      FTextView tvSpecificCopywritingTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificCopywritingTop == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.view_flag;
      // Declared as a plain View, so any widget type carrying this ID satisfies the lookup.
      View viewFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewFlag == null) {
        break missingId;
      }

      // rootView is cast again although clContainer already holds the same object; both the root
      // slot and clContainer receive it.
      return new ActivityMusicPlayBinding((ConstraintLayout) rootView, cdMusicCountDown, clContainer,
          ivCollection, ivMore, ivMusicCountDown, ivMusicPlayModel, ivPlayOrPause, ivSaveList,
          llMusicContainer, llNameContainer, pgBg, rlCollectionContainer, rlMoreContainer,
          rlSaveListContainer, seekbarMusic, titleBar, tvFirstCopywriting, tvMusicName, tvPlayTime,
          tvSpecificCopywritingBottom, tvSpecificCopywritingTop, tvTotalTime, viewFlag);
    }
    // id still holds the last ID tried. For example, if rl_more_container is the first absent
    // view, the message ends in id/rl_more_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
