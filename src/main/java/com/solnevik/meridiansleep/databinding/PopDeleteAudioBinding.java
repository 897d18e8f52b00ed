/*
 * Wraps the pop_delete_audio layout with typed handles to its ConstraintLayout root and four
 * FTextView children. The one-argument inflate delegates to the three-argument form, which
 * inflates detached and optionally adds to parent. That form then calls bind. bind is also usable
 * on its own for a view tree already inflated elsewhere, and it throws rather than returning a
 * binding with a missing child.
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

public final class PopDeleteAudioBinding implements ViewBinding {
  /**
   * Held only to serve getRoot; callers cannot swap it since the field is final.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FTextView tvCancel;

  @NonNull
  public final FTextView tvConfirm;

  @NonNull
  public final FTextView tvMessage;

  @NonNull
  public final FTextView tvTitle;

  private PopDeleteAudioBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView tvCancel,
      @NonNull FTextView tvConfirm, @NonNull FTextView tvMessage, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDeleteAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent and
    // default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDeleteAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only informs layout param creation, because attach is false. The
    // explicit addView below performs the attach, and it needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.pop_delete_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDeleteAudioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, confirm, message, title. The first absent one ends the
    // search, and later IDs are never checked.
    missingId: {
      id = R.id.tv_cancel;
      FTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      FTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      FTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout at the top of the tree; any other root class
      // throws ClassCastException.
      return new PopDeleteAudioBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvMessage,
          tvTitle);
    }
    // id holds the ID of the lookup that failed. For example, a tree lacking only tv_title reaches
    // here with R.id.tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
