/*
 * Inflates or wraps the item_member_banner layout and keeps typed references to its
 * ConstraintLayout root, a CardView and an ImageView. bind searches for the card first and the
 * image second, so when both are absent the exception names card_image_container.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class ItemMemberBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching under the root, as is ivImage, so bind succeeds whether or not the image
   * sits inside this card.
   */
  @NonNull
  public final CardView cardImageContainer;

  @NonNull
  public final ImageView ivImage;

  private ItemMemberBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImageContainer, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.cardImageContainer = cardImageContainer;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the optional addView below does the attaching and throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_member_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_image_container;
      CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // A view under iv_image that is not an ImageView fails this assignment with
      // ClassCastException.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemMemberBannerBinding((ConstraintLayout) rootView, cardImageContainer, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
