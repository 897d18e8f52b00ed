/*
 * Collects the five views of the activity_leading_result layout into a binding whose root is a
 * ConstraintLayout: a LinearLayout container, an ImageView and three FTextViews. inflate builds
 * the view tree and hands it to bind; bind can also be called on a tree inflated elsewhere. bind
 * throws a NullPointerException naming the first of the five IDs it cannot find, so a returned
 * binding never holds a null field.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityLeadingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivContinue;

  @NonNull
  public final FTextView tvSymptom;

  @NonNull
  public final FTextView tvTranslation;

  @NonNull
  public final FTextView tvVerse;

  private ActivityLeadingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView ivContinue, @NonNull FTextView tvSymptom,
      @NonNull FTextView tvTranslation, @NonNull FTextView tvVerse) {
    this.rootView = rootView;
    this.container = container;
    this.ivContinue = ivContinue;
    this.tvSymptom = tvSymptom;
    this.tvTranslation = tvTranslation;
    this.tvVerse = tvVerse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeadingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeadingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root. A true
    // attachToParent adds it to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_leading_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeadingResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order container, iv_continue, tv_symptom, tv_translation, tv_verse. A
    // break leaves id at the one not found, for example R.id.tv_symptom when only the first two
    // exist.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_continue;
      ImageView ivContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivContinue == null) {
        break missingId;
      }

      id = R.id.tv_symptom;
      FTextView tvSymptom = ViewBindings.findChildViewById(rootView, id);
      if (tvSymptom == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      FTextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      id = R.id.tv_verse;
      FTextView tvVerse = ViewBindings.findChildViewById(rootView, id);
      if (tvVerse == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new ActivityLeadingResultBinding((ConstraintLayout) rootView, container, ivContinue,
          tvSymptom, tvTranslation, tvVerse);
    }
    // Turns the stored ID into its resource name for the message. If nothing is found at all, the
    // name is that of container, the first ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
