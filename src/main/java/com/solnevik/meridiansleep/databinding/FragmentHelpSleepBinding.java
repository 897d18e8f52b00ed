/*
 * Binds an ImageView and a RecyclerView from fragment_help_sleep to typed fields. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing tree to bind. bind
 * looks up iv_attention and rl beneath the root and builds the binding only when both exist;
 * otherwise it throws, naming the first missing id.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class FragmentHelpSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAttention;

  @NonNull
  public final RecyclerView rl;

  private FragmentHelpSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAttention, @NonNull RecyclerView rl) {
    this.rootView = rootView;
    this.ivAttention = ivAttention;
    this.rl = rl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes do not become layout params and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_sleep, parent, false);
    // With attachToParent true, parent must be non-null, and the view joins it before any id is
    // checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpSleepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // iv_attention is checked first; if it is missing, the rl lookup is skipped and the error
    // names iv_attention.
    missingId: {
      id = R.id.iv_attention;
      ImageView ivAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivAttention == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      return new FragmentHelpSleepBinding((ConstraintLayout) rootView, ivAttention, rl);
    }
    // The name comes back in package:type/entry form, for example ending in id/rl when only rl is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
