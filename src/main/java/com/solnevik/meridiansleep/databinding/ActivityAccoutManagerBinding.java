/*
 * Binds the activity_accout_manager layout to nine typed view fields under a ConstraintLayout
 * root: containers, arrow icons, a CustomToolBar and text views. inflate turns the layout into a
 * view tree, optionally adds it to a parent, then hands the root to bind. bind looks up each child
 * by ID in a fixed order and, at the first missing one, throws a NullPointerException naming it.
 * Otherwise it passes all views to the private constructor, so every instance holds non-null
 * views.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityAccoutManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivPhoneArr;

  @NonNull
  public final ImageView ivWxArr;

  @NonNull
  public final LinearLayout llPhoneContainer;

  @NonNull
  public final LinearLayout llWxContainer;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final TextView tvAppLog;

  @NonNull
  public final FTextView tvPhone;

  @NonNull
  public final FTextView tvWx;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAccoutManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView ivPhoneArr,
      @NonNull ImageView ivWxArr, @NonNull LinearLayout llPhoneContainer,
      @NonNull LinearLayout llWxContainer, @NonNull CustomToolBar titleBar,
      @NonNull TextView tvAppLog, @NonNull FTextView tvPhone, @NonNull FTextView tvWx) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivPhoneArr = ivPhoneArr;
    this.ivWxArr = ivWxArr;
    this.llPhoneContainer = llPhoneContainer;
    this.llWxContainer = llWxContainer;
    this.titleBar = titleBar;
    this.tvAppLog = tvAppLog;
    this.tvPhone = tvPhone;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccoutManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccoutManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned tree is rooted at the layout's
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_accout_manager, parent, false);
    // A null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccoutManagerBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, the break leaves id set to that view's ID for the message below.
    missingId: {
      // Lookups run in the order listed and stop at the first miss, so when several views are
      // absent only the first is reported.
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_phone_arr;
      ImageView ivPhoneArr = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArr == null) {
        break missingId;
      }

      id = R.id.iv_wx_arr;
      ImageView ivWxArr = ViewBindings.findChildViewById(rootView, id);
      if (ivWxArr == null) {
        break missingId;
      }

      id = R.id.ll_phone_container;
      LinearLayout llPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneContainer == null) {
        break missingId;
      }

      id = R.id.ll_wx_container;
      LinearLayout llWxContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWxContainer == null) {
        break missingId;
      }

      // The result is cast to CustomToolBar on assignment, so a view of another type with this ID
      // fails with ClassCastException, not the missing-ID error.
      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_log;
      TextView tvAppLog = ViewBindings.findChildViewById(rootView, id);
      if (tvAppLog == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      FTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      FTextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new ActivityAccoutManagerBinding((ConstraintLayout) rootView, contentContainer,
          ivPhoneArr, ivWxArr, llPhoneContainer, llWxContainer, titleBar, tvAppLog, tvPhone, tvWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
