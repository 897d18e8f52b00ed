/*
 * Gives typed, final references to the root and nineteen child views of the
 * activity_member_manager layout, so callers reach them without their own id lookups. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up every required child by
 * id and stops at the first one not found. Only when all are found does it call the private
 * constructor, so no instance ever holds a missing view. getRoot returns the same root that bind
 * received.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Instances are immutable holders: every field is assigned once in the constructor and never
 * changes, so a binding stays tied to the view tree it was built from.
 */
public final class ActivityMemberManagerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the received root to that type; it is private and
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView ivPayAli;

  @NonNull
  public final ImageView ivPayWechat;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivXieyi;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llPayAli;

  @NonNull
  public final LinearLayout llPayMethod;

  @NonNull
  public final LinearLayout llPayWechat;

  /**
   * Despite its prefix this field is a CardView, not a LinearLayout, so code written against
   * LinearLayout methods will not compile against it.
   */
  @NonNull
  public final CardView llPressureContainer;

  @NonNull
  public final LinearLayout llProtocolContainer;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Held as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvMemberXieyi1;

  @NonNull
  public final FTextView tvMemberXieyi2;

  @NonNull
  public final FTextView tvPayTitle;

  @NonNull
  public final FTextView tvProtocol;

  /**
   * Private so that bind is the only way to create a binding, which guarantees each argument was
   * found non-null before construction.
   */
  private ActivityMemberManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull ImageView ivPayAli, @NonNull ImageView ivPayWechat,
      @NonNull ImageView ivProtocol, @NonNull ImageView ivXieyi,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llPay,
      @NonNull LinearLayout llPayAli, @NonNull LinearLayout llPayMethod,
      @NonNull LinearLayout llPayWechat, @NonNull CardView llPressureContainer,
      @NonNull LinearLayout llProtocolContainer, @NonNull RecyclerView recycler,
      @NonNull View spacer, @NonNull CustomToolBar titleBar, @NonNull FTextView tvMemberXieyi1,
      @NonNull FTextView tvMemberXieyi2, @NonNull FTextView tvPayTitle,
      @NonNull FTextView tvProtocol) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivPayAli = ivPayAli;
    this.ivPayWechat = ivPayWechat;
    this.ivProtocol = ivProtocol;
    this.ivXieyi = ivXieyi;
    this.llBottomContainer = llBottomContainer;
    this.llPay = llPay;
    this.llPayAli = llPayAli;
    this.llPayMethod = llPayMethod;
    this.llPayWechat = llPayWechat;
    this.llPressureContainer = llPressureContainer;
    this.llProtocolContainer = llProtocolContainer;
    this.recycler = recycler;
    this.spacer = spacer;
    this.titleBar = titleBar;
    this.tvMemberXieyi1 = tvMemberXieyi1;
    this.tvMemberXieyi2 = tvMemberXieyi2;
    this.tvPayTitle = tvPayTitle;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout parameters from the layout are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make it return the
    // parent instead of the layout root that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_member_manager, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, otherwise this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManagerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // id is assigned before each lookup, so when a break leaves this block, id holds the lookup
    // that failed; the only way to reach the code after the block is through a break.
    missingId: {
      id = R.id.banner;
      // The lookup searches the descendants of rootView, and its generic return type is cast to
      // the declared variable type, so a view of the wrong class would fail with a
      // ClassCastException here.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_pay_ali;
      ImageView ivPayAli = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAli == null) {
        break missingId;
      }

      id = R.id.iv_pay_wechat;
      ImageView ivPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivPayWechat == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.iv_xieyi;
      ImageView ivXieyi = ViewBindings.findChildViewById(rootView, id);
      if (ivXieyi == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_pay_ali;
      LinearLayout llPayAli = ViewBindings.findChildViewById(rootView, id);
      if (llPayAli == null) {
        break missingId;
      }

      id = R.id.ll_pay_method;
      LinearLayout llPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPayMethod == null) {
        break missingId;
      }

      id = R.id.ll_pay_wechat;
      LinearLayout llPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (llPayWechat == null) {
        break missingId;
      }

      id = R.id.ll_pressure_container;
      CardView llPressureContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPressureContainer == null) {
        break missingId;
      }

      id = R.id.ll_protocol_container;
      LinearLayout llProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_member_xieyi1;
      FTextView tvMemberXieyi1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberXieyi1 == null) {
        break missingId;
      }

      id = R.id.tv_member_xieyi2;
      FTextView tvMemberXieyi2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberXieyi2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      FTextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      FTextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout; otherwise this cast throws a
      // ClassCastException, even though every child was found.
      return new ActivityMemberManagerBinding((ConstraintLayout) rootView, banner, ivPayAli,
          ivPayWechat, ivProtocol, ivXieyi, llBottomContainer, llPay, llPayAli, llPayMethod,
          llPayWechat, llPressureContainer, llProtocolContainer, recycler, spacer, titleBar,
          tvMemberXieyi1, tvMemberXieyi2, tvPayTitle, tvProtocol);
    }
    // Turns the numeric id into its full resource name for the message; for example, if the
    // recycler is missing, the name reads com.solnevik.meridiansleep:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
