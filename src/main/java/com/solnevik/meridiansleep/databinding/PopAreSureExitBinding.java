/*
 * Binds the pop_are_sure_exit layout, whose root is a LinearLayout, to four typed children:
 * cancel, exit, llSetting and tvTitle. inflate produces the tree and bind resolves the children in
 * that order before calling the private constructor. A binding therefore exists only when all four
 * ids are present. Each field is final and fixed at construction.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopAreSureExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FTextView cancel;

  @NonNull
  public final FTextView exit;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final FTextView tvTitle;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private PopAreSureExitBinding(@NonNull LinearLayout rootView, @NonNull FTextView cancel,
      @NonNull FTextView exit, @NonNull LinearLayout llSetting, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.exit = exit;
    this.llSetting = llSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAreSureExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAreSureExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, is returned for bind;
    // the parent still sets the LayoutParams.
    View root = inflater.inflate(R.layout.pop_are_sure_exit, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would call addView on null, so callers must pair
      // true with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAreSureExitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel;
      FTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.exit;
      FTextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this llSetting must be a descendant
      // even though the root is also a LinearLayout.
      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout root has another
      // type.
      return new PopAreSureExitBinding((LinearLayout) rootView, cancel, exit, llSetting, tvTitle);
    }
    // id still holds the resource sought at the break, so the message names the first missing view
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
