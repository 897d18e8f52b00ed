/*
 * Binds the views of R.layout.activity_clock_setting to typed, final references. Callers either
 * call inflate, which creates the tree and may add it to a parent, or call bind on a tree they
 * already have; both paths end in bind. bind looks up nineteen child views in a fixed order and
 * passes them, with the root cast to ConstraintLayout, to the private constructor. A missing child
 * stops the lookup and throws NullPointerException naming that id, so a returned binding never
 * holds a null view.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every public field is
 * final and assigned once in the private constructor.
 */
public final class ActivityClockSettingBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as ConstraintLayout; it is returned by getRoot and is not one
   * of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final LinearLayout llMidContainer;

  /**
   * Declared as RelativeLayout, so the layout's view with this id must be a RelativeLayout or bind
   * fails with ClassCastException on the assignment.
   */
  @NonNull
  public final RelativeLayout llTimeContainer;

  @NonNull
  public final LinearLayout llTimeContainerEnable;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final SwitchCompat swClockWakeUp;

  @NonNull
  public final SwitchCompat swRefreshSelf;

  @NonNull
  public final SwitchCompat swVibrator;

  @NonNull
  public final ConstraintLayout topLl;

  @NonNull
  public final FTextView tvClockDisable;

  @NonNull
  public final FTextView tvClockMusicName;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvMinute1;

  @NonNull
  public final TextView tvMinute2;

  @NonNull
  public final FTextView tvOldTimeName;

  @NonNull
  public final FTextView tvRefreshMusicName;

  @NonNull
  public final FTextView tvSave;

  /**
   * Private so the only route to an instance is bind, which passes a value for every parameter
   * only after each lookup succeeded.
   */
  private ActivityClockSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivPageBg, @NonNull LinearLayout llMidContainer,
      @NonNull RelativeLayout llTimeContainer, @NonNull LinearLayout llTimeContainerEnable,
      @NonNull SeekBar musicSeekBar, @NonNull SwitchCompat swClockWakeUp,
      @NonNull SwitchCompat swRefreshSelf, @NonNull SwitchCompat swVibrator,
      @NonNull ConstraintLayout topLl, @NonNull FTextView tvClockDisable,
      @NonNull FTextView tvClockMusicName, @NonNull TextView tvHour1, @NonNull TextView tvHour2,
      @NonNull TextView tvMinute1, @NonNull TextView tvMinute2, @NonNull FTextView tvOldTimeName,
      @NonNull FTextView tvRefreshMusicName, @NonNull FTextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPageBg = ivPageBg;
    this.llMidContainer = llMidContainer;
    this.llTimeContainer = llTimeContainer;
    this.llTimeContainerEnable = llTimeContainerEnable;
    this.musicSeekBar = musicSeekBar;
    this.swClockWakeUp = swClockWakeUp;
    this.swRefreshSelf = swRefreshSelf;
    this.swVibrator = swVibrator;
    this.topLl = topLl;
    this.tvClockDisable = tvClockDisable;
    this.tvClockMusicName = tvClockMusicName;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvMinute1 = tvMinute1;
    this.tvMinute2 = tvMinute2;
    this.tvOldTimeName = tvOldTimeName;
    this.tvRefreshMusicName = tvRefreshMusicName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; no new view is created.
    return rootView;
  }

  @NonNull
  public static ActivityClockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent-derived LayoutParams and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a non-null parent is used only to build the root's
    // LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_clock_setting, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any existing view tree; the tree must contain all nineteen ids and its root must be a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityClockSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id whose view was
      // not found.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so when iv_back and tv_save are both absent only iv_back
      // is reported.
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_page_bg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.ll_mid_container;
      LinearLayout llMidContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMidContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_container;
      RelativeLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_container_enable;
      LinearLayout llTimeContainerEnable = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainerEnable == null) {
        break missingId;
      }

      id = R.id.music_seek_bar;
      SeekBar musicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.sw_clock_wake_up;
      SwitchCompat swClockWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (swClockWakeUp == null) {
        break missingId;
      }

      id = R.id.sw_refresh_self;
      SwitchCompat swRefreshSelf = ViewBindings.findChildViewById(rootView, id);
      if (swRefreshSelf == null) {
        break missingId;
      }

      id = R.id.sw_vibrator;
      SwitchCompat swVibrator = ViewBindings.findChildViewById(rootView, id);
      if (swVibrator == null) {
        break missingId;
      }

      id = R.id.top_ll;
      ConstraintLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_clock_disable;
      FTextView tvClockDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvClockDisable == null) {
        break missingId;
      }

      id = R.id.tv_clock_music_name;
      FTextView tvClockMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvClockMusicName == null) {
        break missingId;
      }

      id = R.id.tv_hour_1;
      TextView tvHour1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour1 == null) {
        break missingId;
      }

      id = R.id.tv_hour_2;
      TextView tvHour2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHour2 == null) {
        break missingId;
      }

      id = R.id.tv_minute_1;
      TextView tvMinute1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute1 == null) {
        break missingId;
      }

      id = R.id.tv_minute_2;
      TextView tvMinute2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute2 == null) {
        break missingId;
      }

      id = R.id.tv_old_time_name;
      FTextView tvOldTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOldTimeName == null) {
        break missingId;
      }

      id = R.id.tv_refresh_music_name;
      FTextView tvRefreshMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshMusicName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      FTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; this happens
      // only after all nineteen lookups succeeded.
      return new ActivityClockSettingBinding((ConstraintLayout) rootView, ivBack, ivPageBg,
          llMidContainer, llTimeContainer, llTimeContainerEnable, musicSeekBar, swClockWakeUp,
          swRefreshSelf, swVibrator, topLl, tvClockDisable, tvClockMusicName, tvHour1, tvHour2,
          tvMinute1, tvMinute2, tvOldTimeName, tvRefreshMusicName, tvSave);
    }
    // getResourceName gives the package:type/entry form. If only tv_save is absent, the message
    // ends with "com.solnevik.meridiansleep:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than as a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
