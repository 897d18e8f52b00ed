/*
 * Holds typed references to the action_btn_layout view tree: a ConstraintLayout root, a
 * LineProgressView and an FTextView. inflate builds the tree and passes it to bind, which finds
 * each child by ID and either builds the binding or throws a NullPointerException naming the first
 * ID it could not find.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.LineProgressView;

public final class ActionBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineProgressView lpView;

  @NonNull
  public final FTextView tvNote;

  private ActionBtnLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineProgressView lpView, @NonNull FTextView tvNote) {
    this.rootView = rootView;
    this.lpView = lpView;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and addView attaches
    // afterwards so bind gets the layout's own root. attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.action_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBtnLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that view's ID; the code after the block runs
    // only then.
    missingId: {
      id = R.id.lp_view;
      LineProgressView lpView = ViewBindings.findChildViewById(rootView, id);
      if (lpView == null) {
        break missingId;
      }

      id = R.id.tv_note;
      FTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      return new ActionBtnLayoutBinding((ConstraintLayout) rootView, lpView, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
