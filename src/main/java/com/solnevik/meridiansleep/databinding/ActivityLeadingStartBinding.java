/*
 * Binds the activity_leading_start layout to typed fields. Either inflate method builds the view
 * tree and passes its root to bind, which looks up twelve descendant views by id and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. The lookups run in a fixed
 * order, and the first one that finds nothing aborts the bind with a NullPointerException naming
 * that id. A returned binding therefore has every field set, and because the fields are final it
 * keeps the views found at bind time.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Instances come only from bind, since the constructor is private, so a caller cannot build a
 * binding with null views.
 */
public final class ActivityLeadingStartBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FTextView birthTvTitle;

  @NonNull
  public final ConstraintLayout clGenderContainer;

  @NonNull
  public final ConstraintLayout clLeadingContainer;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RadioButton rdBoy;

  @NonNull
  public final RadioButton rdGirl;

  @NonNull
  public final RadioGroup rgContainer;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvBirthday;

  @NonNull
  public final FTextView tvGenderTitle;

  /**
   * Only stores its arguments; bind has already checked each view for null, so no check is
   * repeated here.
   */
  private ActivityLeadingStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FTextView birthTvTitle, @NonNull ConstraintLayout clGenderContainer,
      @NonNull ConstraintLayout clLeadingContainer, @NonNull ImageView ivContinue,
      @NonNull ImageView ivSave, @NonNull ImageView ivStart, @NonNull RadioButton rdBoy,
      @NonNull RadioButton rdGirl, @NonNull RadioGroup rgContainer, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvBirthday, @NonNull FTextView tvGenderTitle) {
    this.rootView = rootView;
    this.birthTvTitle = birthTvTitle;
    this.clGenderContainer = clGenderContainer;
    this.clLeadingContainer = clLeadingContainer;
    this.ivContinue = ivContinue;
    this.ivSave = ivSave;
    this.ivStart = ivStart;
    this.rdBoy = rdBoy;
    this.rdGirl = rdGirl;
    this.rgContainer = rgContainer;
    this.titleBar = titleBar;
    this.tvBirthday = tvBirthday;
    this.tvGenderTitle = tvGenderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so nothing is attached; the caller adds getRoot to a window or
   * container itself.
   */
  @NonNull
  public static ActivityLeadingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because parent.addView is then called
   * on it directly.
   */
  @NonNull
  public static ActivityLeadingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params suited to that
    // parent, while the addView below does the attaching as a separate step before bind runs.
    View root = inflater.inflate(R.layout.activity_leading_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind's exception leaves this method after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one from inflate, but the root itself
   * must be a ConstraintLayout or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static ActivityLeadingStartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first view not found; with
    // iv_save and tv_birthday both absent, the message names iv_save because it is checked first.
    missingId: {
      id = R.id.birth_tv_title;
      FTextView birthTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthTvTitle == null) {
        break missingId;
      }

      id = R.id.cl_gender_container;
      ConstraintLayout clGenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGenderContainer == null) {
        break missingId;
      }

      id = R.id.cl_leading_container;
      ConstraintLayout clLeadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLeadingContainer == null) {
        break missingId;
      }

      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.rd_boy;
      RadioButton rdBoy = ViewBindings.findChildViewById(rootView, id);
      if (rdBoy == null) {
        break missingId;
      }

      id = R.id.rd_girl;
      RadioButton rdGirl = ViewBindings.findChildViewById(rootView, id);
      if (rdGirl == null) {
        break missingId;
      }

      id = R.id.rg_container;
      RadioGroup rgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rgContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      FTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      FTextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      return new ActivityLeadingStartBinding((ConstraintLayout) rootView, birthTvTitle,
          clGenderContainer, clLeadingContainer, ivContinue, ivSave, ivStart, rdBoy, rdGirl,
          rgContainer, titleBar, tvBirthday, tvGenderTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
