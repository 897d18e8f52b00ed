/*
 * Binds the pop_interrupt_exception layout, whose ConstraintLayout root holds four FTextView
 * children. The IDs include one with an iv prefix and one numbered second content field. inflate
 * builds the tree detached, optionally adds it to a parent, then calls bind. bind resolves the
 * four IDs in order and throws at the first absent one. A returned binding is therefore fully
 * populated.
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

public final class PopInterruptExceptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as FTextView to match the view class under this ID in this layout; the iv prefix in
   * the name does not change the type.
   */
  @NonNull
  public final FTextView ivAgreeAndContinue;

  @NonNull
  public final FTextView tvContent;

  /**
   * Mapped from the ID tv_content_2; the underscore before the digit is dropped in the field name.
   */
  @NonNull
  public final FTextView tvContent2;

  @NonNull
  public final FTextView tvTitle;

  private PopInterruptExceptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FTextView ivAgreeAndContinue, @NonNull FTextView tvContent,
      @NonNull FTextView tvContent2, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopInterruptExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInterruptExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView below, which
    // fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.pop_interrupt_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInterruptExceptionBinding bind(@NonNull View rootView) {
    int id;
    // Failure order follows the lookup order below: agree, content, content 2, title.
    missingId: {
      id = R.id.iv_agree_and_continue;
      FTextView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.tv_content;
      FTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      // Searches the ID tv_content_2; a tree with tv_content but not this one fails here, and id
      // reports R.id.tv_content_2.
      FTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout, or the cast throws.
      return new PopInterruptExceptionBinding((ConstraintLayout) rootView, ivAgreeAndContinue,
          tvContent, tvContent2, tvTitle);
    }
    // Converts the numeric ID to its resource name so the thrown message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
