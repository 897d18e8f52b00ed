/*
 * Wraps the item_qrcode_result_big layout, which is a ConstraintLayout root holding a CardView and
 * an ImageView, exposed as final fields. Both inflate overloads inflate the layout unattached and
 * optionally add it to the parent. They then pass the root to bind, which finds each child by id
 * and either builds the binding or throws, naming the first absent id.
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

public final class ItemQrcodeResultBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImageContainer;

  @NonNull
  public final ImageView ivImage;

  private ItemQrcodeResultBigBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemQrcodeResultBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so this call never attaches the root anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeResultBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // casts; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.item_qrcode_result_big, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeResultBigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_image_container;
      CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemQrcodeResultBigBinding((ConstraintLayout) rootView, cardImageContainer,
          ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
