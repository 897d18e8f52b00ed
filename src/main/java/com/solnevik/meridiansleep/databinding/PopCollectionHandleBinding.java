/*
 * Binds the pop_collection_handle layout to four typed children: ivFun, line, rlDeleteContainer
 * and rlRenameContainer. They sit under a ConstraintLayout root. The inflate overloads build the
 * tree and hand its root to bind. bind checks the children in that order and then calls the
 * private constructor. The binding is returned only when all four are present, and each field is
 * final from then on.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class PopCollectionHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFun;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlDeleteContainer;

  @NonNull
  public final RelativeLayout rlRenameContainer;

  /**
   * Private; only bind constructs instances, and only after all four lookups succeed.
   */
  private PopCollectionHandleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFun,
      @NonNull View line, @NonNull RelativeLayout rlDeleteContainer,
      @NonNull RelativeLayout rlRenameContainer) {
    this.rootView = rootView;
    this.ivFun = ivFun;
    this.line = line;
    this.rlDeleteContainer = rlDeleteContainer;
    this.rlRenameContainer = rlRenameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCollectionHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCollectionHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root bind expects; a
    // given parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.pop_collection_handle, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCollectionHandleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If rl_delete_container is absent, ivFun and line are found first, and the break leaves id =
    // R.id.rl_delete_container for the error message.
    missingId: {
      id = R.id.iv_fun;
      ImageView ivFun = ViewBindings.findChildViewById(rootView, id);
      if (ivFun == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_delete_container;
      RelativeLayout rlDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteContainer == null) {
        break missingId;
      }

      id = R.id.rl_rename_container;
      RelativeLayout rlRenameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRenameContainer == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PopCollectionHandleBinding((ConstraintLayout) rootView, ivFun, line,
          rlDeleteContainer, rlRenameContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
