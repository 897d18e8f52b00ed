/*
 * Connects the activity_help_plan layout to typed fields, so callers can reach each required child
 * view without calling findViewById themselves. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up every child id in a fixed order and builds an instance
 * only when all of them are found. If any is missing, it throws, naming the first missing id.
 * After construction, the binding keeps its references but holds no other state.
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
import com.zhpan.bannerview.BannerViewPager;

/**
 * Instances come only from bind, through the private constructor, so every public field holds a
 * view found under the same root. The fields are final, so a binding never points at a different
 * view afterwards; a new tree needs a new binding.
 */
public final class ActivityHelpPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBtnView actionBtn;

  @NonNull
  public final BannerViewPager bannerQrcode;

  @NonNull
  public final ConstraintLayout clMeditationContainer;

  /**
   * The countdown widget comes from the cn.iwgang library rather than the platform, so its
   * time-setting API is that library's, not a TextView's.
   */
  @NonNull
  public final CountdownView countDownView;

  /**
   * This field and footContainerStateIdle are separate containers found under one root; the
   * binding only exposes both and leaves any switching between them to callers.
   */
  @NonNull
  public final LinearLayout footContainerStateDoing;

  @NonNull
  public final LinearLayout footContainerStateIdle;

  @NonNull
  public final ImageView ivAttentionBathe;

  @NonNull
  public final ImageView ivAttentionFoot;

  @NonNull
  public final ImageView ivAttentionManay;

  @NonNull
  public final ImageView ivAttentionMingxiang;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCountDownEdit;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivPlayBtnMeditation;

  @NonNull
  public final LinearLayout llBathe1;

  @NonNull
  public final LinearLayout llBatheContainer;

  @NonNull
  public final LinearLayout llMassageAllContainer;

  @NonNull
  public final LinearLayout llMeditation1;

  @NonNull
  public final LinearLayout llMeditationContainer;

  @NonNull
  public final LinearLayout llStateFinish;

  @NonNull
  public final LinearLayout llTitleMassage;

  @NonNull
  public final RelativeLayout rlSleepEnv;

  /**
   * Despite the matching names, top1 is an FTextView while top2 below is a LinearLayout, so the
   * two cannot be handled as the same type.
   */
  @NonNull
  public final FTextView top1;

  @NonNull
  public final LinearLayout top2;

  @NonNull
  public final FTextView tvBtnMore;

  @NonNull
  public final FTextView tvFootName;

  @NonNull
  public final FTextView tvGoOnSleep;

  @NonNull
  public final FTextView tvMassageTitle;

  @NonNull
  public final FTextView tvMeditationName;

  @NonNull
  public final FTextView tvMeditationTime;

  @NonNull
  public final FTextView tvName;

  @NonNull
  public final FTextView tvNoteBathe;

  @NonNull
  public final FTextView tvNoteFoot;

  @NonNull
  public final FTextView tvNoteMeditation;

  @NonNull
  public final FTextView tvTitle;

  @NonNull
  public final FTextView tvTitleNote;

  @NonNull
  public final FTextView tvToSleep;

  @NonNull
  public final FTextView xiangxunTv;

  /**
   * Takes one argument per field in declaration order. Many neighbours share a type, such as the
   * run of FTextView parameters, so a swapped argument at the call site would still compile but
   * wire the wrong view to a field.
   */
  private ActivityHelpPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBtnView actionBtn, @NonNull BannerViewPager bannerQrcode,
      @NonNull ConstraintLayout clMeditationContainer, @NonNull CountdownView countDownView,
      @NonNull LinearLayout footContainerStateDoing, @NonNull LinearLayout footContainerStateIdle,
      @NonNull ImageView ivAttentionBathe, @NonNull ImageView ivAttentionFoot,
      @NonNull ImageView ivAttentionManay, @NonNull ImageView ivAttentionMingxiang,
      @NonNull ImageView ivBack, @NonNull ImageView ivCountDownEdit, @NonNull ImageView ivPageBg,
      @NonNull ImageView ivPlayBtnMeditation, @NonNull LinearLayout llBathe1,
      @NonNull LinearLayout llBatheContainer, @NonNull LinearLayout llMassageAllContainer,
      @NonNull LinearLayout llMeditation1, @NonNull LinearLayout llMeditationContainer,
      @NonNull LinearLayout llStateFinish, @NonNull LinearLayout llTitleMassage,
      @NonNull RelativeLayout rlSleepEnv, @NonNull FTextView top1, @NonNull LinearLayout top2,
      @NonNull FTextView tvBtnMore, @NonNull FTextView tvFootName, @NonNull FTextView tvGoOnSleep,
      @NonNull FTextView tvMassageTitle, @NonNull FTextView tvMeditationName,
      @NonNull FTextView tvMeditationTime, @NonNull FTextView tvName,
      @NonNull FTextView tvNoteBathe, @NonNull FTextView tvNoteFoot,
      @NonNull FTextView tvNoteMeditation, @NonNull FTextView tvTitle,
      @NonNull FTextView tvTitleNote, @NonNull FTextView tvToSleep,
      @NonNull FTextView xiangxunTv) {
    // Each parameter is stored unchanged; no view is checked here, because bind has already
    // rejected a tree with any required view absent.
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bannerQrcode = bannerQrcode;
    this.clMeditationContainer = clMeditationContainer;
    this.countDownView = countDownView;
    this.footContainerStateDoing = footContainerStateDoing;
    this.footContainerStateIdle = footContainerStateIdle;
    this.ivAttentionBathe = ivAttentionBathe;
    this.ivAttentionFoot = ivAttentionFoot;
    this.ivAttentionManay = ivAttentionManay;
    this.ivAttentionMingxiang = ivAttentionMingxiang;
    this.ivBack = ivBack;
    this.ivCountDownEdit = ivCountDownEdit;
    this.ivPageBg = ivPageBg;
    this.ivPlayBtnMeditation = ivPlayBtnMeditation;
    this.llBathe1 = llBathe1;
    this.llBatheContainer = llBatheContainer;
    this.llMassageAllContainer = llMassageAllContainer;
    this.llMeditation1 = llMeditation1;
    this.llMeditationContainer = llMeditationContainer;
    this.llStateFinish = llStateFinish;
    this.llTitleMassage = llTitleMassage;
    this.rlSleepEnv = rlSleepEnv;
    this.top1 = top1;
    this.top2 = top2;
    this.tvBtnMore = tvBtnMore;
    this.tvFootName = tvFootName;
    this.tvGoOnSleep = tvGoOnSleep;
    this.tvMassageTitle = tvMassageTitle;
    this.tvMeditationName = tvMeditationName;
    this.tvMeditationTime = tvMeditationTime;
    this.tvName = tvName;
    this.tvNoteBathe = tvNoteBathe;
    this.tvNoteFoot = tvNoteFoot;
    this.tvNoteMeditation = tvNoteMeditation;
    this.tvTitle = tvTitle;
    this.tvTitleNote = tvTitleNote;
    this.tvToSleep = tvToSleep;
    this.xiangxunTv = xiangxunTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityHelpPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Under the platform's LayoutInflater rules, the layout_ attributes
    // on the layout's root element then have no parent to build LayoutParams from and are not
    // applied, which is the usual case for an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asks to attach. With true,
    // LayoutInflater would return the parent instead of the new root, and bind must receive the
    // root itself. Passing a non-null parent still lets the root's layout_ attributes become
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_help_plan, parent, false);
    // Attaching is done by hand after inflation. A caller passing attachToParent true must also
    // pass a non-null parent, since the add is made on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view is reported only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHelpPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // A labelled block stands in for a chain of nested ifs. Any failed lookup breaks straight past
    // the return to the code that builds the error. Falling off the end of the block is only
    // possible by way of a break.
    missingId: {
      // id is assigned before each lookup, not after, so that at a break it still holds the id
      // that failed. For example, if action_btn is found but banner_qrcode is not, id equals
      // R.id.banner_qrcode when control reaches the throw.
      id = R.id.action_btn;
      // The element type is inferred from the variable being assigned and applied as an unchecked
      // cast. A view that exists under this id but has another class therefore fails with
      // ClassCastException here, rather than taking the missing-view path.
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

      // The countdown widget is required like every other entry; no lookup in bind treats a view
      // as optional.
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

      id = R.id.iv_attention_bathe;
      ImageView ivAttentionBathe = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionBathe == null) {
        break missingId;
      }

      id = R.id.iv_attention_foot;
      ImageView ivAttentionFoot = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionFoot == null) {
        break missingId;
      }

      id = R.id.iv_attention_manay;
      ImageView ivAttentionManay = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionManay == null) {
        break missingId;
      }

      id = R.id.iv_attention_mingxiang;
      ImageView ivAttentionMingxiang = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionMingxiang == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_count_down_edit;
      ImageView ivCountDownEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCountDownEdit == null) {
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

      // The ids follow the layout's resource names, such as ll_bathe_1 here, while the fields use
      // the camel-case forms, such as llBathe1. Renaming an id in the layout changes both the R
      // constant and the field.
      id = R.id.ll_bathe_1;
      LinearLayout llBathe1 = ViewBindings.findChildViewById(rootView, id);
      if (llBathe1 == null) {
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

      id = R.id.ll_meditation_1;
      LinearLayout llMeditation1 = ViewBindings.findChildViewById(rootView, id);
      if (llMeditation1 == null) {
        break missingId;
      }

      id = R.id.ll_meditation_container;
      LinearLayout llMeditationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMeditationContainer == null) {
        break missingId;
      }

      id = R.id.ll_state_finish;
      LinearLayout llStateFinish = ViewBindings.findChildViewById(rootView, id);
      if (llStateFinish == null) {
        break missingId;
      }

      id = R.id.ll_title_massage;
      LinearLayout llTitleMassage = ViewBindings.findChildViewById(rootView, id);
      if (llTitleMassage == null) {
        break missingId;
      }

      id = R.id.rl_sleep_env;
      RelativeLayout rlSleepEnv = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepEnv == null) {
        break missingId;
      }

      // top_1 is looked up as an FTextView and top_2 just below as a LinearLayout. A layout that
      // changes either element's class breaks at that assignment with a cast failure.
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

      id = R.id.tv_go_on_sleep;
      FTextView tvGoOnSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvGoOnSleep == null) {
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

      id = R.id.tv_name;
      FTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_note_bathe;
      FTextView tvNoteBathe = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteBathe == null) {
        break missingId;
      }

      id = R.id.tv_note_foot;
      FTextView tvNoteFoot = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteFoot == null) {
        break missingId;
      }

      id = R.id.tv_note_meditation;
      FTextView tvNoteMeditation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteMeditation == null) {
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

      id = R.id.tv_to_sleep;
      FTextView tvToSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvToSleep == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every earlier lookup found a
      // view, so no constructor argument can be null.
      id = R.id.xiangxun_tv;
      FTextView xiangxunTv = ViewBindings.findChildViewById(rootView, id);
      if (xiangxunTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all child lookups succeed. A root of any
      // other class therefore passes every lookup and then fails here with ClassCastException, not
      // with the missing-view error.
      return new ActivityHelpPlanBinding((ConstraintLayout) rootView, actionBtn, bannerQrcode,
          clMeditationContainer, countDownView, footContainerStateDoing, footContainerStateIdle,
          ivAttentionBathe, ivAttentionFoot, ivAttentionManay, ivAttentionMingxiang, ivBack,
          ivCountDownEdit, ivPageBg, ivPlayBtnMeditation, llBathe1, llBatheContainer,
          llMassageAllContainer, llMeditation1, llMeditationContainer, llStateFinish, llTitleMassage,
          rlSleepEnv, top1, top2, tvBtnMore, tvFootName, tvGoOnSleep, tvMassageTitle,
          tvMeditationName, tvMeditationTime, tvName, tvNoteBathe, tvNoteFoot, tvNoteMeditation,
          tvTitle, tvTitleNote, tvToSleep, xiangxunTv);
    }
    // The thrown message carries the full resource name, in the form
    // "com.solnevik.meridiansleep:id/tv_title", for the first id that was not found. With several
    // views missing, only the earliest in the lookup order is reported, so reordering the lookups
    // changes which id appears in the error.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view, so callers catching that type will also
    // catch this failure. Since no binding is returned, no partially filled instance ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
