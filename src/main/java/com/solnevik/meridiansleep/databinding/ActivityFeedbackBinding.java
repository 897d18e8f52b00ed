/*
 * Gives typed access to the views of R.layout.activity_feedback: two EditText inputs, a
 * ConstraintLayout input container, a CustomToolBar and four FTextView children. inflate builds
 * the tree, may attach it to a parent, and passes it to bind, which can also be used on an
 * existing tree. bind requires all eight children. The first one it cannot find stops the search
 * and causes a NullPointerException naming that id, so a returned binding has no null field.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtInput;

  /**
   * Declared as FTextView, so the layout element with id iv_submit must be an FTextView for bind
   * to succeed.
   */
  @NonNull
  public final FTextView ivSubmit;

  @NonNull
  public final ConstraintLayout llInput;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvContact;

  @NonNull
  public final FTextView tvInputCount;

  @NonNull
  public final FTextView tvTips;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtContact, @NonNull EditText edtInput, @NonNull FTextView ivSubmit,
      @NonNull ConstraintLayout llInput, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvContact, @NonNull FTextView tvInputCount, @NonNull FTextView tvTips) {
    // Every parameter comes from bind after its null check, so none of these assignments stores
    // null.
    this.rootView = rootView;
    this.edtContact = edtContact;
    this.edtInput = edtInput;
    this.ivSubmit = ivSubmit;
    this.llInput = llInput;
    this.titleBar = titleBar;
    this.tvContact = tvContact;
    this.tvInputCount = tvInputCount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; parent, if non-null, is used for the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so on a missing view the root stays added to parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is updated before each lookup; after a break it names the view that was not found.
      id = R.id.edt_contact;
      EditText edtContact = ViewBindings.findChildViewById(rootView, id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      FTextView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.ll_input;
      ConstraintLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      FTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      FTextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      FTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the tree's root is another
      // type.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, edtContact, edtInput,
          ivSubmit, llInput, titleBar, tvContact, tvInputCount, tvTips);
    }
    // If edt_contact exists but edt_input does not, the message ends with
    // "com.solnevik.meridiansleep:id/edt_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
