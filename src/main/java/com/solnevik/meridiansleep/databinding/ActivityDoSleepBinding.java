/*
 * Wraps the view tree of the activity_do_sleep layout in an object whose final fields hold 26
 * views found beneath a ConstraintLayout root, so callers reach them without repeated lookups.
 * Instances come only from bind, which both inflate overloads reach after inflating the layout.
 * bind resolves each required id in a fixed order and either returns a fully populated binding or
 * throws, naming the first id it could not find. getRoot returns the root that bind received.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.ActionBtnView;
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.MusicPlayerView;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot;
 * every view reference is fixed at construction and never reassigned.
 */
public final class ActivityDoSleepBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a layout
   * with a different root type fails there with ClassCastException instead of later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are non-null by construction, because the constructor is only called
   * after bind has null-checked every one of them.
   */
  @NonNull
  public final ActionBtnView actionBtn;

  @NonNull
  public final ConstraintLayout clClockPage;

  @NonNull
  public final MusicPlayerView clMusicContainer;

  @NonNull
  public final ConstraintLayout clSleepPage;

  @NonNull
  public final GridView content;

  @NonNull
  public final CountdownView countDownView;

  @NonNull
  public final SlidingDrawer drawer;

  @NonNull
  public final FTextView handle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llTimeContainer;

  @NonNull
  public final LinearLayout llTimeContent;

  @NonNull
  public final LinearLayout llTimeNone;

  @NonNull
  public final RelativeLayout reSleepContainer;

  @NonNull
  public final FTextView tvChargeNote;

  @NonNull
  public final FTextView tvClockDisable;

  @NonNull
  public final TextView tvHour1;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvMinute1;

  @NonNull
  public final TextView tvMinute2;

  @NonNull
  public final FTextView tvNote;

  @NonNull
  public final FTextView tvOldTimeName;

  @NonNull
  public final FTextView tvReSleepNote;

  @NonNull
  public final FTextView tvSleepNotEnoughNote;

  private ActivityDoSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBtnView actionBtn, @NonNull ConstraintLayout clClockPage,
      @NonNull MusicPlayerView clMusicContainer, @NonNull ConstraintLayout clSleepPage,
      @NonNull GridView content, @NonNull CountdownView countDownView,
      @NonNull SlidingDrawer drawer, @NonNull FTextView handle, @NonNull ImageView ivBack,
      @NonNull ImageView ivMark, @NonNull ImageView ivSetting, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llTimeContainer, @NonNull LinearLayout llTimeContent,
      @NonNull LinearLayout llTimeNone, @NonNull RelativeLayout reSleepContainer,
      @NonNull FTextView tvChargeNote, @NonNull FTextView tvClockDisable, @NonNull TextView tvHour1,
      @NonNull TextView tvHour2, @NonNull TextView tvMinute1, @NonNull TextView tvMinute2,
      @NonNull FTextView tvNote, @NonNull FTextView tvOldTimeName, @NonNull FTextView tvReSleepNote,
      @NonNull FTextView tvSleepNotEnoughNote) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.clClockPage = clClockPage;
    this.clMusicContainer = clMusicContainer;
    this.clSleepPage = clSleepPage;
    this.content = content;
    this.countDownView = countDownView;
    this.drawer = drawer;
    this.handle = handle;
    this.ivBack = ivBack;
    this.ivMark = ivMark;
    this.ivSetting = ivSetting;
    this.llContentContainer = llContentContainer;
    this.llTimeContainer = llTimeContainer;
    this.llTimeContent = llTimeContent;
    this.llTimeNone = llTimeNone;
    this.reSleepContainer = reSleepContainer;
    this.tvChargeNote = tvChargeNote;
    this.tvClockDisable = tvClockDisable;
    this.tvHour1 = tvHour1;
    this.tvHour2 = tvHour2;
    this.tvMinute1 = tvMinute1;
    this.tvMinute2 = tvMinute2;
    this.tvNote = tvNote;
    this.tvOldTimeName = tvOldTimeName;
    this.tvReSleepNote = tvReSleepNote;
    this.tvSleepNotEnoughNote = tvSleepNotEnoughNote;
  }

  /**
   * Returns the same reference that was passed to bind, typed as ConstraintLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not resolved
   * against any parent.
   */
  @NonNull
  public static ActivityDoSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving it detached; the inflater therefore returns the inflated view itself
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_do_sleep, parent, false);
    // Attachment is done here by hand only when requested, so attachToParent true requires a
    // non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is absent the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * rootView may come from inflate or from a tree inflated elsewhere, as long as its root is a
   * ConstraintLayout and every id looked up below exists somewhere beneath it.
   */
  @NonNull
  public static ActivityDoSleepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // For example, if action_btn and cl_clock_page are found but cl_music_container is absent, the
    // break leaves id equal to R.id.cl_music_container and none of the later lookups run.
    missingId: {
      id = R.id.action_btn;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent; the concrete type comes from the assignment, so a view with this id but an
      // incompatible class fails with ClassCastException rather than null.
      ActionBtnView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cl_clock_page;
      ConstraintLayout clClockPage = ViewBindings.findChildViewById(rootView, id);
      if (clClockPage == null) {
        break missingId;
      }

      id = R.id.cl_music_container;
      MusicPlayerView clMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMusicContainer == null) {
        break missingId;
      }

      id = R.id.cl_sleep_page;
      ConstraintLayout clSleepPage = ViewBindings.findChildViewById(rootView, id);
      if (clSleepPage == null) {
        break missingId;
      }

      id = R.id.content;
      GridView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CountdownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.drawer;
      SlidingDrawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.handle;
      FTextView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_container;
      LinearLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      id = R.id.ll_time_content;
      LinearLayout llTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContent == null) {
        break missingId;
      }

      id = R.id.ll_time_none;
      LinearLayout llTimeNone = ViewBindings.findChildViewById(rootView, id);
      if (llTimeNone == null) {
        break missingId;
      }

      id = R.id.re_sleep_container;
      RelativeLayout reSleepContainer = ViewBindings.findChildViewById(rootView, id);
      if (reSleepContainer == null) {
        break missingId;
      }

      id = R.id.tv_charge_note;
      FTextView tvChargeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNote == null) {
        break missingId;
      }

      id = R.id.tv_clock_disable;
      FTextView tvClockDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvClockDisable == null) {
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

      id = R.id.tv_note;
      FTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_old_time_name;
      FTextView tvOldTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOldTimeName == null) {
        break missingId;
      }

      id = R.id.tv_re_sleep_note;
      FTextView tvReSleepNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReSleepNote == null) {
        break missingId;
      }

      id = R.id.tv_sleep_not_enough_note;
      FTextView tvSleepNotEnoughNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepNotEnoughNote == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The argument order must match the
      // constructor's parameters exactly, because several share a type (four TextViews, many
      // FTextViews) and a swapped pair would still compile.
      return new ActivityDoSleepBinding((ConstraintLayout) rootView, actionBtn, clClockPage,
          clMusicContainer, clSleepPage, content, countDownView, drawer, handle, ivBack, ivMark,
          ivSetting, llContentContainer, llTimeContainer, llTimeContent, llTimeNone,
          reSleepContainer, tvChargeNote, tvClockDisable, tvHour1, tvHour2, tvMinute1, tvMinute2,
          tvNote, tvOldTimeName, tvReSleepNote, tvSleepNotEnoughNote);
    }
    // Turns the numeric id left by the break into its full resource name, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
