/*
 * Binds the activity_clock layout to fourteen typed views under a ConstraintLayout root, among
 * them a KKClockView, a RecyclerView, a CustomToolBar, three nested ConstraintLayout containers
 * and five FTextViews. inflate turns the layout into a view tree, attaches it to a parent when
 * asked, and hands the root to bind. bind looks up every view by ID in alphabetical ID order and
 * passes all of them to the private constructor, or throws a NullPointerException naming the first
 * ID it could not find. The fields are final and public, so callers read views directly.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.KKClockView;

public final class ActivityClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KKClockView clockView;

  @NonNull
  public final ImageView ivGoSleep;

  @NonNull
  public final ImageView ivPlayOrPause;

  /**
   * These ConstraintLayout containers are children inside the tree, separate from rootView, which
   * is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout llClockContainer;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final ConstraintLayout llMusicContainer;

  @NonNull
  public final ConstraintLayout llTimeContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvMusicName;

  @NonNull
  public final FTextView tvTime;

  @NonNull
  public final FTextView tvTimeContent;

  @NonNull
  public final FTextView tvTimeSub;

  @NonNull
  public final FTextView tvTrackTitle;

  /**
   * Private: only bind calls it, after each of the fourteen lookups succeeds.
   */
  private ActivityClockBinding(@NonNull ConstraintLayout rootView, @NonNull KKClockView clockView,
      @NonNull ImageView ivGoSleep, @NonNull ImageView ivPlayOrPause,
      @NonNull ConstraintLayout llClockContainer, @NonNull LinearLayout llMusic,
      @NonNull ConstraintLayout llMusicContainer, @NonNull ConstraintLayout llTimeContainer,
      @NonNull RecyclerView recycler, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvMusicName, @NonNull FTextView tvTime,
      @NonNull FTextView tvTimeContent, @NonNull FTextView tvTimeSub,
      @NonNull FTextView tvTrackTitle) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.ivGoSleep = ivGoSleep;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llClockContainer = llClockContainer;
    this.llMusic = llMusic;
    this.llMusicContainer = llMusicContainer;
    this.llTimeContainer = llTimeContainer;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.tvMusicName = tvMusicName;
    this.tvTime = tvTime;
    this.tvTimeContent = tvTimeContent;
    this.tvTimeSub = tvTimeSub;
    this.tvTrackTitle = tvTrackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout's own root rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.activity_clock, parent, false);
    // Attaches after inflation with addView; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this block with id left at its ID; only that path
    // reaches the code after it.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, so nested views
      // in any container are found. Order decides the report: with iv_go_sleep and tv_time both
      // absent, the message names iv_go_sleep.
      id = R.id.clock_view;
      KKClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.iv_go_sleep;
      ImageView ivGoSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivGoSleep == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_clock_container;
      ConstraintLayout llClockContainer = ViewBindings.findChildViewById(rootView, id);
      if (llClockContainer == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      ConstraintLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_container;
      ConstraintLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      FTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_content;
      FTextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tv_time_sub;
      FTextView tvTimeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSub == null) {
        break missingId;
      }

      // tv_track_title is checked last, so it is reported only once all thirteen other views
      // exist.
      id = R.id.tv_track_title;
      FTextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityClockBinding((ConstraintLayout) rootView, clockView, ivGoSleep,
          ivPlayOrPause, llClockContainer, llMusic, llMusicContainer, llTimeContainer, recycler,
          titleBar, tvMusicName, tvTime, tvTimeContent, tvTimeSub, tvTrackTitle);
    }
    // The message carries the full resource name, e.g. Missing required view with ID:
    // <package>:id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
