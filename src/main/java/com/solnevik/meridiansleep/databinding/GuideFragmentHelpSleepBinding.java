/*
 * Wraps the guide_fragment_help_sleep layout, exposing only its ConstraintLayout root because the
 * binding looks up no child views. inflate creates the layout and bind wraps whatever view it
 * receives.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.meridiansleep.R;

public final class GuideFragmentHelpSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private GuideFragmentHelpSleepBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideFragmentHelpSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFragmentHelpSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_fragment_help_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFragmentHelpSleepBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only way bind rejects its input,
    // and it does so before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view reaches this cast, so a root other than ConstraintLayout throws
    // ClassCastException here.
    return new GuideFragmentHelpSleepBinding((ConstraintLayout) rootView);
  }
}
