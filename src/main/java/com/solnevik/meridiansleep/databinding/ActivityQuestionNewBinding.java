/*
 * Binds the activity_question_new layout, exposing its ConstraintLayout root and five required
 * children as final fields. Both inflate overloads inflate the tree unattached, optionally add it
 * to a parent, and call bind. bind resolves the children in a fixed order, reports the first
 * absent ID by resource name, and otherwise creates the binding through the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class ActivityQuestionNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvTitle;

  private ActivityQuestionNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPre,
      @NonNull ImageView ivSubmit, @NonNull ConstraintLayout llContentContainer,
      @NonNull RecyclerView rl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPre = ivPre;
    this.ivSubmit = ivSubmit;
    this.llContentContainer = llContentContainer;
    this.rl = rl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no LayoutParams from its layout attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate must return the layout root, not the parent, so attachToRoot is false and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_question_new, parent, false);
    // A true attachToParent demands a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each absent view breaks out of this labeled block with its ID left in id.
    missingId: {
      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      ImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      // The assignment casts to ConstraintLayout, so a view with this ID of another type throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityQuestionNewBinding((ConstraintLayout) rootView, ivPre, ivSubmit,
          llContentContainer, rl, tvTitle);
    }
    // If iv_submit is the first absent view, id still holds its ID, and the message ends in
    // id/iv_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
