/*
 * Gives typed, non-null access to the views of the activity_splash layout. The inflate overloads
 * build the tree from that layout and pass its root to bind. bind resolves the children by id in a
 * fixed order and returns a holder of final references, or throws NullPointerException naming the
 * first id not found. Unlike the other fields, llContentContainer is not looked up: it is the root
 * view itself, so it and getRoot return the same object.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBottomContainer;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of searching for it
   * by id.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llSkin;

  @NonNull
  public final ConstraintLayout llSplashContainer;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tvJumpVip;

  @NonNull
  public final TextView tvSkin;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llBottomContainer, @NonNull ConstraintLayout llContentContainer,
      @NonNull LinearLayout llSkin, @NonNull ConstraintLayout llSplashContainer,
      @NonNull FrameLayout splashContainer, @NonNull TextView tvJumpVip, @NonNull TextView tvSkin) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llBottomContainer = llBottomContainer;
    this.llContentContainer = llContentContainer;
    this.llSkin = llSkin;
    this.llSplashContainer = llSplashContainer;
    this.splashContainer = splashContainer;
    this.tvJumpVip = tvJumpVip;
    this.tvSkin = tvSkin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller must place getRoot into a
   * hierarchy itself.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done on the next line instead, so bind receives this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout twice, once midway through and once at the end, so a root
   * of any other type ends in ClassCastException.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path below, with id left at the id
    // that failed.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      // No id check here. A root that is not a ConstraintLayout fails with ClassCastException at
      // this point, after iv_logo and ll_bottom_container have been found and before ll_skin is
      // tried.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.ll_skin;
      LinearLayout llSkin = ViewBindings.findChildViewById(rootView, id);
      if (llSkin == null) {
        break missingId;
      }

      id = R.id.ll_splash_container;
      ConstraintLayout llSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSplashContainer == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      // Example: if only tv_jump_vip is missing, the five lookups before it succeed, id is
      // R.id.tv_jump_vip, and tv_skin is never searched.
      id = R.id.tv_jump_vip;
      TextView tvJumpVip = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpVip == null) {
        break missingId;
      }

      id = R.id.tv_skin;
      TextView tvSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvSkin == null) {
        break missingId;
      }

      // Reached only when all seven id lookups returned non-null.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivLogo, llBottomContainer,
          llContentContainer, llSkin, llSplashContainer, splashContainer, tvJumpVip, tvSkin);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
