/*
 * Holds typed references to 24 views inside the activity_help_sleep layout, plus its
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the result to bind,
 * which resolves each id in turn and builds the binding only when every one is present. Otherwise
 * it throws with the resource name of the first id that was not found. Apart from the layout and
 * the set of views, the flow matches ActivityDoSleepBinding.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.zhpan.bannerview.BannerViewPager;

/**
 * All fields are final and assigned once in the private constructor, so a binding's view
 * references stay fixed for its lifetime.
 */
public final class ActivityHelpSleepBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout, so this layout's root element must be that
   * class or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is guaranteed non-null, because the only constructor call in bind
   * comes after all 24 null checks have passed.
   */
  @NonNull
  public final ActionBtnView actionBtn;

  @NonNull
  public final BannerViewPager bannerQrcode;

  @NonNull
  public final ConstraintLayout clMeditationContainer;

  @NonNull
  public final MusicPlayerView clMusicContainer;

  @NonNull
  public final CountdownView countDownView;

  @NonNull
  public final LinearLayout footContainerStateDoing;

  @NonNull
  public final LinearLayout footContainerStateIdle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivPlayBtnMeditation;

  @NonNull
  public final LinearLayout llBatheContainer;

  @NonNull
  public final LinearLayout llMassageAllContainer;

  @NonNull
  public final LinearLayout llMeditationContainer;

  @NonNull
  public final RelativeLayout rlSleepEnv;

  @NonNull
  public final FTextView top1;

  /**
   * Unlike top1, this one is typed LinearLayout; if the layout changes the element's class, bind's
   * assignment for top_2 fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout top2;

  @NonNull
  public final FTextView tvBtnMore;

  @NonNull
  public final FTextView tvFootName;

  @NonNull
  public final FTextView tvMassageTitle;

  @NonNull
  public final FTextView tvMeditationName;

  @NonNull
  public final FTextView tvMeditationTime;

  @NonNull
  public final FTextView tvTitle;

  @NonNull
  public final FTextView tvTitleNote;

  @NonNull
  public final FTextView xiangxunTv;

  /**
   * Private, so the null checks in bind cannot be bypassed; the parameter order is the contract
   * bind's constructor call must follow.
   */
  private ActivityHelpSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBtnView actionBtn, @NonNull BannerViewPager bannerQrcode,
      @NonNull ConstraintLayout clMeditationContainer, @NonNull MusicPlayerView clMusicContainer,
      @NonNull CountdownView countDownView, @NonNull LinearLayout footContainerStateDoing,
      @NonNull LinearLayout footContainerStateIdle, @NonNull ImageView ivBack,
      @NonNull ImageView ivPageBg, @NonNull ImageView ivPlayBtnMeditation,
      @NonNull LinearLayout llBatheContainer, @NonNull LinearLayout llMassageAllContainer,
      @NonNull LinearLayout llMeditationContainer, @NonNull RelativeLayout rlSleepEnv,
      @NonNull FTextView top1, @NonNull LinearLayout top2, @NonNull FTextView tvBtnMore,
      @NonNull FTextView tvFootName, @NonNull FTextView tvMassageTitle,
      @NonNull FTextView tvMeditationName, @NonNull FTextView tvMeditationTime,
      @NonNull FTextView tvTitle, @NonNull FTextView tvTitleNote, @NonNull FTextView xiangxunTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bannerQrcode = bannerQrcode;
    this.clMeditationContainer = clMeditationContainer;
    this.clMusicContainer = clMusicContainer;
    this.countDownView = countDownView;
    this.footContainerStateDoing = footContainerStateDoing;
    this.footContainerStateIdle = footContainerStateIdle;
    this.ivBack = ivBack;
    this.ivPageBg = ivPageBg;
    this.ivPlayBtnMeditation = ivPlayBtnMeditation;
    this.llBatheContainer = llBatheContainer;
    this.llMassageAllContainer = llMassageAllContainer;
    this.llMeditationContainer = llMeditationContainer;
    this.rlSleepEnv = rlSleepEnv;
    this.top1 = top1;
    this.top2 = top2;
    this.tvBtnMore = tvBtnMore;
    this.tvFootName = tvFootName;
    this.tvMassageTitle = tvMassageTitle;
    this.tvMeditationName = tvMeditationName;
    this.tvMeditationTime = tvMeditationTime;
    this.tvTitle = tvTitle;
    this.tvTitleNote = tvTitleNote;
    this.xiangxunTv = xiangxunTv;
  }

  /**
   * Returns exactly the view bind was given, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, giving a detached tree whose root has no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityHelpSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the inflated root
    // instead of parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_help_sleep, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already in parent's
    // hierarchy.
    return bind(root);
  }

  /**
   * Accepts any view whose root is a ConstraintLayout and whose descendants include all 24 ids
   * checked below; the checks run top to bottom and stop at the first absence.
   */
  @NonNull
  public static ActivityHelpSleepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Trace: if banner_qrcode is missing, id is R.id.banner_qrcode at the break, action_btn having
    // already been found, and no later ids are looked up.
    missingId: {
      id = R.id.action_btn;
      // findChildViewById looks only among rootView's descendants and yields null for an absent
      // id; a present view of the wrong class causes ClassCastException at this assignment
      // instead.
      ActionBtnView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.banner_qrcode;
      BannerViewPager bannerQrcode = ViewBindings.findChildViewById(rootView, id);
      if (bannerQrcode == null) {
        break missingId;
      }

      id = R.id.cl_meditation_container;
      ConstraintLayout clMeditationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMeditationContainer == null) {
        break missingId;
      }

      id = R.id.cl_music_container;
      MusicPlayerView clMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMusicContainer == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      CountdownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.foot_container_state_doing;
      LinearLayout footContainerStateDoing = ViewBindings.findChildViewById(rootView, id);
      if (footContainerStateDoing == null) {
        break missingId;
      }

      id = R.id.foot_container_state_idle;
      LinearLayout footContainerStateIdle = ViewBindings.findChildViewById(rootView, id);
      if (footContainerStateIdle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_page_bg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.iv_play_btn_meditation;
      ImageView ivPlayBtnMeditation = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtnMeditation == null) {
        break missingId;
      }

      id = R.id.ll_bathe_container;
      LinearLayout llBatheContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBatheContainer == null) {
        break missingId;
      }

      id = R.id.ll_massage_all_container;
      LinearLayout llMassageAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMassageAllContainer == null) {
        break missingId;
      }

      id = R.id.ll_meditation_container;
      LinearLayout llMeditationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMeditationContainer == null) {
        break missingId;
      }

      id = R.id.rl_sleep_env;
      RelativeLayout rlSleepEnv = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepEnv == null) {
        break missingId;
      }

      id = R.id.top_1;
      FTextView top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = R.id.top_2;
      LinearLayout top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
        break missingId;
      }

      id = R.id.tv_btn_more;
      FTextView tvBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMore == null) {
        break missingId;
      }

      id = R.id.tv_foot_name;
      FTextView tvFootName = ViewBindings.findChildViewById(rootView, id);
      if (tvFootName == null) {
        break missingId;
      }

      id = R.id.tv_massage_title;
      FTextView tvMassageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMassageTitle == null) {
        break missingId;
      }

      id = R.id.tv_meditation_name;
      FTextView tvMeditationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeditationName == null) {
        break missingId;
      }

      id = R.id.tv_meditation_time;
      FTextView tvMeditationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeditationTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_note;
      FTextView tvTitleNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNote == null) {
        break missingId;
      }

      id = R.id.xiangxun_tv;
      FTextView xiangxunTv = ViewBindings.findChildViewById(rootView, id);
      if (xiangxunTv == null) {
        break missingId;
      }

      // Only reached after every lookup returned non-null. Arguments must follow the constructor's
      // parameter order, since many are FTextView or LinearLayout and a swap would compile
      // silently.
      return new ActivityHelpSleepBinding((ConstraintLayout) rootView, actionBtn, bannerQrcode,
          clMeditationContainer, clMusicContainer, countDownView, footContainerStateDoing,
          footContainerStateIdle, ivBack, ivPageBg, ivPlayBtnMeditation, llBatheContainer,
          llMassageAllContainer, llMeditationContainer, rlSleepEnv, top1, top2, tvBtnMore,
          tvFootName, tvMassageTitle, tvMeditationName, tvMeditationTime, tvTitle, tvTitleNote,
          xiangxunTv);
    }
    // The id left by the break is turned into its resource name so the failure names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a binding with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
