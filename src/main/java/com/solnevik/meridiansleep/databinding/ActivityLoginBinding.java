/*
 * Binds the activity_login layout to eleven typed view fields under a ConstraintLayout root.
 * inflate creates the tree, optionally attaches it to a parent, and then calls bind, which checks
 * each id in declaration order before any binding is built. A single missing id makes bind throw a
 * NullPointerException carrying that id's resource name, so a caller never receives a partly
 * filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and bind builds one
 * only when every view was found.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLastPhoneFlag;

  @NonNull
  public final ImageView ivLastWeixinFlag;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView llLoginPhone;

  @NonNull
  public final LinearLayout llLoginWechat;

  @NonNull
  public final LinearLayout llProtocolContainer;

  @NonNull
  public final FTextView tvProtocol;

  @NonNull
  public final FTextView tvSlogan;

  @NonNull
  public final FTextView tvSloganAuthor;

  /**
   * Stores the views bind found, each already known to be non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLastPhoneFlag, @NonNull ImageView ivLastWeixinFlag,
      @NonNull ImageView ivLogo, @NonNull ImageView ivOther, @NonNull ImageView ivProtocol,
      @NonNull ImageView llLoginPhone, @NonNull LinearLayout llLoginWechat,
      @NonNull LinearLayout llProtocolContainer, @NonNull FTextView tvProtocol,
      @NonNull FTextView tvSlogan, @NonNull FTextView tvSloganAuthor) {
    this.rootView = rootView;
    this.ivLastPhoneFlag = ivLastPhoneFlag;
    this.ivLastWeixinFlag = ivLastWeixinFlag;
    this.ivLogo = ivLogo;
    this.ivOther = ivOther;
    this.ivProtocol = ivProtocol;
    this.llLoginPhone = llLoginPhone;
    this.llLoginWechat = llLoginWechat;
    this.llProtocolContainer = llProtocolContainer;
    this.tvProtocol = tvProtocol;
    this.tvSlogan = tvSlogan;
    this.tvSloganAuthor = tvSloganAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and attachToParent false.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails with a NullPointerException at addView, because
   * the flag is not checked against parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is wanted; attaching happens through
    // addView below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids under rootView and casts rootView to ConstraintLayout only after all eleven
   * lookups pass, so a wrong root type surfaces as a ClassCastException rather than a missing-view
   * error.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Leaving this labelled block through break skips the return and falls through to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.iv_last_phone_flag;
      ImageView ivLastPhoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLastPhoneFlag == null) {
        break missingId;
      }

      id = R.id.iv_last_weixin_flag;
      ImageView ivLastWeixinFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLastWeixinFlag == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_other;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.ll_login_phone;
      ImageView llLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (llLoginPhone == null) {
        break missingId;
      }

      id = R.id.ll_login_wechat;
      LinearLayout llLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (llLoginWechat == null) {
        break missingId;
      }

      id = R.id.ll_protocol_container;
      LinearLayout llProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolContainer == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      FTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      FTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_slogan_author;
      FTextView tvSloganAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvSloganAuthor == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, ivLastPhoneFlag,
          ivLastWeixinFlag, ivLogo, ivOther, ivProtocol, llLoginPhone, llLoginWechat,
          llProtocolContainer, tvProtocol, tvSlogan, tvSloganAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code catching that type also catches a
    // layout that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
