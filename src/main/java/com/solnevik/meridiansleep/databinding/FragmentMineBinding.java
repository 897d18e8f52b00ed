/*
 * Binds the views of the fragment_mine layout to typed fields so callers reach them without their
 * own id lookups. Both inflate methods end in bind, and bind can also take a view inflated
 * elsewhere. bind looks up twenty required child views by id in a fixed order and builds the
 * binding only once every one is found. The first absent view stops the lookups and raises a
 * NullPointerException naming that id. The binding keeps no state beyond the root and these view
 * references.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout; a layout whose root is another
   * type throws ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor, which bind calls only
   * after every lookup returned non-null, so none of these references is null while the binding
   * exists.
   */
  @NonNull
  public final FTextView ftVipName;

  @NonNull
  public final FTextView ftVipTime;

  @NonNull
  public final FTextView goViewTv;

  @NonNull
  public final ImageView ivBtnOpenVip;

  @NonNull
  public final ImageView ivBtnRenewalVip;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llAccountContainer;

  @NonNull
  public final LinearLayout llBackgroundMusicContainer;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llClockContainer;

  @NonNull
  public final LinearLayout llContactContainer;

  @NonNull
  public final LinearLayout llContainer1;

  @NonNull
  public final LinearLayout llDeleteSleepAudio;

  @NonNull
  public final LinearLayout llFeedbackContainer;

  @NonNull
  public final LinearLayout llGoViewContainer;

  @NonNull
  public final LinearLayout llSettingBtn;

  @NonNull
  public final LinearLayout llTopContainer;

  /**
   * Typed as the platform Switch, so the view under switch_background_music must be that class or
   * a subclass; findChildViewById is generic, and a type mismatch surfaces as ClassCastException
   * at the assignment in bind.
   */
  @NonNull
  public final Switch switchBackgroundMusic;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvDeleteSleepAudioTotal;

  /**
   * Parameters come in the same order bind finds the views; adding a view to the layout means a
   * new field, a new parameter here and a matching lookup in bind, kept in step.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView ftVipName,
      @NonNull FTextView ftVipTime, @NonNull FTextView goViewTv, @NonNull ImageView ivBtnOpenVip,
      @NonNull ImageView ivBtnRenewalVip, @NonNull ImageView ivVipIcon,
      @NonNull LinearLayout llAccountContainer, @NonNull LinearLayout llBackgroundMusicContainer,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llClockContainer,
      @NonNull LinearLayout llContactContainer, @NonNull LinearLayout llContainer1,
      @NonNull LinearLayout llDeleteSleepAudio, @NonNull LinearLayout llFeedbackContainer,
      @NonNull LinearLayout llGoViewContainer, @NonNull LinearLayout llSettingBtn,
      @NonNull LinearLayout llTopContainer, @NonNull Switch switchBackgroundMusic,
      @NonNull TextView tvDayCount, @NonNull TextView tvDeleteSleepAudioTotal) {
    this.rootView = rootView;
    this.ftVipName = ftVipName;
    this.ftVipTime = ftVipTime;
    this.goViewTv = goViewTv;
    this.ivBtnOpenVip = ivBtnOpenVip;
    this.ivBtnRenewalVip = ivBtnRenewalVip;
    this.ivVipIcon = ivVipIcon;
    this.llAccountContainer = llAccountContainer;
    this.llBackgroundMusicContainer = llBackgroundMusicContainer;
    this.llBottomContainer = llBottomContainer;
    this.llClockContainer = llClockContainer;
    this.llContactContainer = llContactContainer;
    this.llContainer1 = llContainer1;
    this.llDeleteSleepAudio = llDeleteSleepAudio;
    this.llFeedbackContainer = llFeedbackContainer;
    this.llGoViewContainer = llGoViewContainer;
    this.llSettingBtn = llSettingBtn;
    this.llTopContainer = llTopContainer;
    this.switchBackgroundMusic = switchBackgroundMusic;
    this.tvDayCount = tvDayCount;
    this.tvDeleteSleepAudioTotal = tvDeleteSleepAudioTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws NullPointerException after
   * the layout has already been inflated.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while always passing false lets the inflater build layout params for parent
    // without attaching; attaching is done by hand below so that the inflater returns the layout's
    // own root, not parent, and bind receives that root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view still throws even when the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the failing
    // view's id, while full success returns from inside, so the code after the block runs only for
    // a missing view.
    missingId: {
      // Lookups follow field order: if go_view_tv and tv_day_count are both absent, the third
      // lookup fails first and the message names go_view_tv.
      id = R.id.ft_vip_name;
      FTextView ftVipName = ViewBindings.findChildViewById(rootView, id);
      if (ftVipName == null) {
        break missingId;
      }

      id = R.id.ft_vip_time;
      FTextView ftVipTime = ViewBindings.findChildViewById(rootView, id);
      if (ftVipTime == null) {
        break missingId;
      }

      id = R.id.go_view_tv;
      FTextView goViewTv = ViewBindings.findChildViewById(rootView, id);
      if (goViewTv == null) {
        break missingId;
      }

      id = R.id.iv_btn_open_vip;
      ImageView ivBtnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnOpenVip == null) {
        break missingId;
      }

      id = R.id.iv_btn_renewal_vip;
      ImageView ivBtnRenewalVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnRenewalVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_account_container;
      LinearLayout llAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAccountContainer == null) {
        break missingId;
      }

      id = R.id.ll_background_music_container;
      LinearLayout llBackgroundMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBackgroundMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_clock_container;
      LinearLayout llClockContainer = ViewBindings.findChildViewById(rootView, id);
      if (llClockContainer == null) {
        break missingId;
      }

      id = R.id.ll_contact_container;
      LinearLayout llContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContactContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_1;
      LinearLayout llContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llContainer1 == null) {
        break missingId;
      }

      id = R.id.ll_delete_sleep_audio;
      LinearLayout llDeleteSleepAudio = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteSleepAudio == null) {
        break missingId;
      }

      id = R.id.ll_feedback_container;
      LinearLayout llFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.ll_go_view_container;
      LinearLayout llGoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGoViewContainer == null) {
        break missingId;
      }

      id = R.id.ll_setting_btn;
      LinearLayout llSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSettingBtn == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.switch_background_music;
      Switch switchBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_delete_sleep_audio_total;
      TextView tvDeleteSleepAudioTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteSleepAudioTotal == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; this cast is the only check on the root's
      // own type.
      return new FragmentMineBinding((ConstraintLayout) rootView, ftVipName, ftVipTime, goViewTv,
          ivBtnOpenVip, ivBtnRenewalVip, ivVipIcon, llAccountContainer,
          llBackgroundMusicContainer, llBottomContainer, llClockContainer, llContactContainer,
          llContainer1, llDeleteSleepAudio, llFeedbackContainer, llGoViewContainer, llSettingBtn,
          llTopContainer, switchBackgroundMusic, tvDayCount, tvDeleteSleepAudioTotal);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the resource instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
