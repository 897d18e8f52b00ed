/*
 * Inflates or wraps the item_member_goods layout and keeps typed references to its
 * ConstraintLayout root, an ImageView, two FTextViews and two TextViews. bind fills
 * llContentContainer from the root itself rather than by lookup, so that field and getRoot return
 * the same object. The image and the four text views are checked in order, and the first one
 * missing is named in the exception.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemMemberGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgImage;

  /**
   * Same object as rootView; changes made through it act on the whole item.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final FTextView tvName;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final FTextView tvSubName;

  private ItemMemberGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBgImage, @NonNull ConstraintLayout llContentContainer,
      @NonNull FTextView tvName, @NonNull TextView tvOldPrice, @NonNull TextView tvPrice,
      @NonNull FTextView tvSubName) {
    this.rootView = rootView;
    this.ivBgImage = ivBgImage;
    this.llContentContainer = llContentContainer;
    this.tvName = tvName;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_bg_image;
      ImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      // No lookup or null check: the root itself fills this field. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before any text view is
      // searched.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      FTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      // tvOldPrice and tvPrice are plain TextViews, so any TextView subclass under these ids is
      // accepted.
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      FTextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as llContentContainer.
      return new ItemMemberGoodsBinding((ConstraintLayout) rootView, ivBgImage,
          llContentContainer, tvName, tvOldPrice, tvPrice, tvSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
