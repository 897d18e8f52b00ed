/*
 * Gives typed access to the view_float_window layout, including a PAGView from the libpag library,
 * under a ConstraintLayout root. Inflation builds the layout and passes its root to bind. bind
 * resolves all four required children by ID before it constructs the binding, and throws if one is
 * missing.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

import org.libpag.PAGView;

public final class ViewFloatWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFloatIcon;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final View viewBg;

  private ViewFloatWindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFloatIcon,
      @NonNull PAGView pagView, @NonNull FrameLayout rlContainer, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivFloatIcon = ivFloatIcon;
    this.pagView = pagView;
    this.rlContainer = rlContainer;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding the view afterwards means bind gets
    // the inflated root rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatWindowBinding bind(@NonNull View rootView) {
    int id;
    // The ID checks run in field order, and the first null lookup breaks out with id still holding
    // that view's ID, which feeds the error message below.
    missingId: {
      id = R.id.iv_float_icon;
      ImageView ivFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatIcon == null) {
        break missingId;
      }

      id = R.id.pagView;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.rl_container;
      FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ViewFloatWindowBinding((ConstraintLayout) rootView, ivFloatIcon, pagView,
          rlContainer, viewBg);
    }
    // Turns the int ID into its full resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
