/*
 * Binds the activity_question layout, exposing its ConstraintLayout root plus three required
 * children. Either inflate overload inflates the tree and defers to bind. bind finds each child by
 * ID, throws naming the first absent ID, and otherwise builds the immutable binding.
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
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final FTextView tvTitle;

  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContinue, @NonNull RecyclerView rl, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivContinue = ivContinue;
    this.rl = rl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes yield no LayoutParams and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, leaving its ID in id for the message below.
    missingId: {
      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.rl;
      // Lookup order iv_continue, rl, tv_title decides which ID is reported when more than one is
      // missing. A view with this ID that is not a RecyclerView fails with ClassCastException
      // instead.
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityQuestionBinding((ConstraintLayout) rootView, ivContinue, rl, tvTitle);
    }
    // The int ID becomes a package:type/entry name, so a missing tv_title yields a message ending
    // in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
