/*
 * Holds typed references to the views of R.layout.activity_contact_us, including a CustomToolBar
 * and several FTextView children. inflate creates the view tree and may add it to a parent, then
 * hands it to bind; bind can also be called directly on a tree that already exists. bind fetches
 * eleven children in a fixed order. The first one not found ends the search with a
 * NullPointerException naming its id; otherwise the private constructor stores them all.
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
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * All public view fields are final and set once, so the binding reflects the tree at bind time
 * only.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivSaveQrcode;

  /**
   * A ConstraintLayout child distinct from the root; bind checks it by id like the others.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llJoinMethod;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * The custom toolbar type must match the layout element, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvCopy;

  @NonNull
  public final FTextView tvJoinMethod;

  @NonNull
  public final FTextView tvNick;

  @NonNull
  public final FTextView tvTop;

  @NonNull
  public final FTextView tvWechat;

  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivSaveQrcode, @NonNull ConstraintLayout llContentContainer,
      @NonNull LinearLayout llJoinMethod, @NonNull LinearLayout llWechat,
      @NonNull CustomToolBar titleBar, @NonNull FTextView tvCopy, @NonNull FTextView tvJoinMethod,
      @NonNull FTextView tvNick, @NonNull FTextView tvTop, @NonNull FTextView tvWechat) {
    this.rootView = rootView;
    this.ivQrcode = ivQrcode;
    this.ivSaveQrcode = ivSaveQrcode;
    this.llContentContainer = llContentContainer;
    this.llJoinMethod = llJoinMethod;
    this.llWechat = llWechat;
    this.titleBar = titleBar;
    this.tvCopy = tvCopy;
    this.tvJoinMethod = tvJoinMethod;
    this.tvNick = tvNick;
    this.tvTop = tvTop;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false: the root is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the lines below; parent, when given, only supplies LayoutParams
    // for the root.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is detected only now, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id available once the labeled block is
      // left.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_save_qrcode;
      ImageView ivSaveQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveQrcode == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_join_method;
      LinearLayout llJoinMethod = ViewBindings.findChildViewById(rootView, id);
      if (llJoinMethod == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      FTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_join_method;
      FTextView tvJoinMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMethod == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      FTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_top;
      FTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      FTextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; rootView must itself be a
      // ConstraintLayout or the cast throws.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, ivQrcode, ivSaveQrcode,
          llContentContainer, llJoinMethod, llWechat, titleBar, tvCopy, tvJoinMethod, tvNick, tvTop,
          tvWechat);
    }
    // If only tv_wechat is absent, the message ends with "com.solnevik.meridiansleep:id/tv_wechat".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
