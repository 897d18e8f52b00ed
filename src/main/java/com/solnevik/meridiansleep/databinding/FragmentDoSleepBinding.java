/*
 * Binds the views of the fragment_do_sleep layout to typed fields, so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree from the layout and hand its
 * root to bind. bind looks up twenty-five child ids in a fixed order and passes every view it
 * finds to the private constructor. If any id has no matching view under the root, bind throws
 * instead of returning a partly filled object, so each public field is non-null once an instance
 * exists. The root must be a ConstraintLayout, because bind casts it to that type.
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

/**
 * Each instance covers one inflated tree and holds references to its views, not copies, so changes
 * made through the fields act on the live views.
 */
public final class FragmentDoSleepBinding implements ViewBinding {
  /**
   * The root of the tree; it is kept private and reached only through getRoot, which meets the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and set once in the constructor; if a view is later
   * replaced in the tree, its field still points at the old instance.
   */
  @NonNull
  public final ActionBtnView actionBtn;

  @NonNull
  public final ConstraintLayout clClockPage;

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
  public final ImageView ivAttention;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivSettingClock;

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

  /**
   * Private, so instances come only from bind, which checks every argument before this runs; the
   * argument order must match the order bind passes them.
   */
  private FragmentDoSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBtnView actionBtn, @NonNull ConstraintLayout clClockPage,
      @NonNull ConstraintLayout clSleepPage, @NonNull GridView content,
      @NonNull CountdownView countDownView, @NonNull SlidingDrawer drawer,
      @NonNull FTextView handle, @NonNull ImageView ivAttention, @NonNull ImageView ivMark,
      @NonNull ImageView ivSettingClock, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llTimeContainer, @NonNull LinearLayout llTimeContent,
      @NonNull LinearLayout llTimeNone, @NonNull RelativeLayout reSleepContainer,
      @NonNull FTextView tvChargeNote, @NonNull FTextView tvClockDisable, @NonNull TextView tvHour1,
      @NonNull TextView tvHour2, @NonNull TextView tvMinute1, @NonNull TextView tvMinute2,
      @NonNull FTextView tvNote, @NonNull FTextView tvOldTimeName,
      @NonNull FTextView tvReSleepNote, @NonNull FTextView tvSleepNotEnoughNote) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.clClockPage = clClockPage;
    this.clSleepPage = clSleepPage;
    this.content = content;
    this.countDownView = countDownView;
    this.drawer = drawer;
    this.handle = handle;
    this.ivAttention = ivAttention;
    this.ivMark = ivMark;
    this.ivSettingClock = ivSettingClock;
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
   * Returns the same root that bind received, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout attributes for layout params and
   * attaches the view nowhere; the caller must add it to a container.
   */
  @NonNull
  public static FragmentDoSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent's type without adding the view; adding happens in the next step.
    View root = inflater.inflate(R.layout.fragment_do_sleep, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null. The view
    // is then attached before bind runs, so a missing id throws after the view is already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as every required id is present below the
   * root and the root is a ConstraintLayout.
   */
  @NonNull
  public static FragmentDoSleepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step writes the id before its lookup, so on break the code below knows which one
    // failed. For example, if action_btn and cl_clock_page are found but cl_sleep_page is not, id
    // holds R.id.cl_sleep_page when the block is left, and the later lookups never run.
    missingId: {
      id = R.id.action_btn;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. The
      // result is cast to the local's type by generic inference, so a view with this id but a
      // different class throws ClassCastException here.
      ActionBtnView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.cl_clock_page;
      ConstraintLayout clClockPage = ViewBindings.findChildViewById(rootView, id);
      if (clClockPage == null) {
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

      id = R.id.iv_attention;
      ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_setting_clock;
      ImageView ivSettingClock = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingClock == null) {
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

      // This is the last check; reaching the next statement means every lookup returned non-null.
      id = R.id.tv_sleep_not_enough_note;
      FTextView tvSleepNotEnoughNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepNotEnoughNote == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDoSleepBinding((ConstraintLayout) rootView, actionBtn, clClockPage,
          clSleepPage, content, countDownView, drawer, handle, ivAttention, ivMark, ivSettingClock,
          llContentContainer, llTimeContainer, llTimeContent, llTimeNone, reSleepContainer,
          tvChargeNote, tvClockDisable, tvHour1, tvHour2, tvMinute1, tvMinute2, tvNote,
          tvOldTimeName, tvReSleepNote, tvSleepNotEnoughNote);
    }
    // getResourceName returns the name in package:type/entry form, so the message shows which id
    // was absent. For example, it ends in id/tv_note when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
