/*
 * Binds the pop_request_audio layout, keeping its LinearLayout root with a child LinearLayout
 * llSetting and an FTextView tvTitle. Both inflate overloads pass the inflated root to bind, which
 * finds the two children and only then calls the private constructor.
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

public final class PopRequestAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.ll_setting, the first id bind looks up.
   */
  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final FTextView tvTitle;

  /**
   * Private; bind alone constructs instances.
   */
  private PopRequestAudioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSetting,
      @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.llSetting = llSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRequestAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRequestAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflate, so the returned view is the layout root; the attach, if asked
    // for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_request_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRequestAudioBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // If ll_setting is missing, tv_title is never looked up and the message names ll_setting.
    missingId: {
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

      // The cast requires a LinearLayout root.
      return new PopRequestAudioBinding((LinearLayout) rootView, llSetting, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
