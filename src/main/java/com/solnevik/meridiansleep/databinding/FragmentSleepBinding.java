/*
 * Binds the fragment_sleep layout to seven typed children: two LinearLayout containers, one
 * RecyclerView and four FTextView views. The two inflate methods inflate the layout and hand its
 * root to bind. bind looks the children up by id in field order and builds the binding only when
 * all seven are present; otherwise it throws a NullPointerException naming the first id it could
 * not find. The root must be a ConstraintLayout or bind's final cast fails.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class FragmentSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llEmptyContainer;

  /**
   * Filled from the id rl, unlike the other bindings' RecyclerView fields, which use recycler;
   * renaming the id in the layout changes this field's name with it.
   */
  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final FTextView tvChange;

  @NonNull
  public final FTextView tvDoSleep;

  @NonNull
  public final FTextView tvHelpSleep;

  @NonNull
  public final FTextView tvSetting;

  /**
   * Called only from bind after every lookup succeeded, which is why all seven parameters can be
   * declared non-null.
   */
  private FragmentSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContentContainer, @NonNull LinearLayout llEmptyContainer,
      @NonNull RecyclerView rl, @NonNull FTextView tvChange, @NonNull FTextView tvDoSleep,
      @NonNull FTextView tvHelpSleep, @NonNull FTextView tvSetting) {
    this.rootView = rootView;
    this.llContentContainer = llContentContainer;
    this.llEmptyContainer = llEmptyContainer;
    this.rl = rl;
    this.tvChange = tvChange;
    this.tvDoSleep = tvDoSleep;
    this.tvHelpSleep = tvHelpSleep;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is the layout
    // root that bind expects even when parent is given.
    View root = inflater.inflate(R.layout.fragment_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSleepBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order: with both tv_change and tv_setting missing, the fourth lookup
      // breaks out first and the message names tv_change.
      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_change;
      FTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_do_sleep;
      FTextView tvDoSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvDoSleep == null) {
        break missingId;
      }

      id = R.id.tv_help_sleep;
      FTextView tvHelpSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpSleep == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      FTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the ConstraintLayout cast is the one check
      // on the root's own type.
      return new FragmentSleepBinding((ConstraintLayout) rootView, llContentContainer,
          llEmptyContainer, rl, tvChange, tvDoSleep, tvHelpSleep, tvSetting);
    }
    // Runs only after a break, with id holding the failing lookup's id, which getResourceName
    // turns into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
