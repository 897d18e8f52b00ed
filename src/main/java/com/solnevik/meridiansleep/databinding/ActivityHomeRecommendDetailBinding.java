/*
 * Holds typed references to the views of the activity_home_recommend_detail layout, so callers
 * need no lookups of their own. A caller either inflates the layout with one of the two inflate
 * methods, both of which end in bind, or passes an already inflated tree straight to bind. bind
 * looks up thirty child views by ID, one after another, and hands them with the root to the
 * private constructor. An instance therefore exists only once every view was found. If any view is
 * missing, bind returns nothing and throws an exception naming that view's ID.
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
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Every reference is final and assigned once by the constructor. Since bind calls the constructor
 * only after every lookup succeeded, no public field of a returned binding is null.
 */
public final class ActivityHomeRecommendDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it was given to
   * ConstraintLayout, so a root of another type fails with a ClassCastException before this field
   * is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five line_ views are typed only as View, so callers get just the base View API on them
   * unless they cast.
   */
  @NonNull
  public final View lineDose;

  @NonNull
  public final View lineEffect;

  @NonNull
  public final View lineFoodMaterial;

  @NonNull
  public final View lineMake;

  @NonNull
  public final View lineTaboo;

  /**
   * Six ConstraintLayout fields, one per ll_ ID. llProvenance has no line_ counterpart among the
   * fields.
   */
  @NonNull
  public final ConstraintLayout llDose;

  @NonNull
  public final ConstraintLayout llEffect;

  @NonNull
  public final ConstraintLayout llFoodMaterial;

  @NonNull
  public final ConstraintLayout llMake;

  @NonNull
  public final ConstraintLayout llProvenance;

  @NonNull
  public final ConstraintLayout llTaboo;

  /**
   * findChildViewById is generic, so a title_bar view of another class would fail with a
   * ClassCastException at its assignment in bind rather than come back as null.
   */
  @NonNull
  public final CustomToolBar titleBar;

  /**
   * The twelve FTextView fields come in value/title pairs for dose, effect, make, material,
   * provenance and taboo.
   */
  @NonNull
  public final FTextView tvDose;

  @NonNull
  public final FTextView tvDoseTitle;

  @NonNull
  public final FTextView tvEffect;

  @NonNull
  public final FTextView tvEffectTitle;

  @NonNull
  public final FTextView tvMake;

  @NonNull
  public final FTextView tvMakeTitle;

  @NonNull
  public final FTextView tvMaterial;

  @NonNull
  public final FTextView tvMaterialTitle;

  @NonNull
  public final FTextView tvProvenance;

  @NonNull
  public final FTextView tvProvenanceTitle;

  @NonNull
  public final FTextView tvTaboo;

  @NonNull
  public final FTextView tvTabooTitle;

  /**
   * These six plain Views cover the same six topics as the FTextView pairs, while the line_ group
   * covers only five of them.
   */
  @NonNull
  public final View viewDose;

  @NonNull
  public final View viewEffect;

  @NonNull
  public final View viewMake;

  @NonNull
  public final View viewMaterial;

  @NonNull
  public final View viewProvenance;

  @NonNull
  public final View viewTaboo;

  /**
   * Private, so bind is the only way to get an instance, and bind guarantees every argument is
   * non-null. The parameter order must match the argument list at the end of bind. Many parameters
   * share the type View or FTextView, so a swapped pair would still compile.
   */
  private ActivityHomeRecommendDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineDose, @NonNull View lineEffect, @NonNull View lineFoodMaterial,
      @NonNull View lineMake, @NonNull View lineTaboo, @NonNull ConstraintLayout llDose,
      @NonNull ConstraintLayout llEffect, @NonNull ConstraintLayout llFoodMaterial,
      @NonNull ConstraintLayout llMake, @NonNull ConstraintLayout llProvenance,
      @NonNull ConstraintLayout llTaboo, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvDose, @NonNull FTextView tvDoseTitle, @NonNull FTextView tvEffect,
      @NonNull FTextView tvEffectTitle, @NonNull FTextView tvMake, @NonNull FTextView tvMakeTitle,
      @NonNull FTextView tvMaterial, @NonNull FTextView tvMaterialTitle,
      @NonNull FTextView tvProvenance, @NonNull FTextView tvProvenanceTitle,
      @NonNull FTextView tvTaboo, @NonNull FTextView tvTabooTitle, @NonNull View viewDose,
      @NonNull View viewEffect, @NonNull View viewMake, @NonNull View viewMaterial,
      @NonNull View viewProvenance, @NonNull View viewTaboo) {
    this.rootView = rootView;
    this.lineDose = lineDose;
    this.lineEffect = lineEffect;
    this.lineFoodMaterial = lineFoodMaterial;
    this.lineMake = lineMake;
    this.lineTaboo = lineTaboo;
    this.llDose = llDose;
    this.llEffect = llEffect;
    this.llFoodMaterial = llFoodMaterial;
    this.llMake = llMake;
    this.llProvenance = llProvenance;
    this.llTaboo = llTaboo;
    this.titleBar = titleBar;
    this.tvDose = tvDose;
    this.tvDoseTitle = tvDoseTitle;
    this.tvEffect = tvEffect;
    this.tvEffectTitle = tvEffectTitle;
    this.tvMake = tvMake;
    this.tvMakeTitle = tvMakeTitle;
    this.tvMaterial = tvMaterial;
    this.tvMaterialTitle = tvMaterialTitle;
    this.tvProvenance = tvProvenance;
    this.tvProvenanceTitle = tvProvenanceTitle;
    this.tvTaboo = tvTaboo;
    this.tvTabooTitle = tvTabooTitle;
    this.viewDose = viewDose;
    this.viewEffect = viewEffect;
    this.viewMake = viewMake;
    this.viewMaterial = viewMaterial;
    this.viewProvenance = viewProvenance;
    this.viewTaboo = viewTaboo;
  }

  /**
   * Returns the exact ConstraintLayout that was passed to bind, narrowed from the View of the
   * ViewBinding contract, so it can go straight to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a parent until it is
   * added somewhere.
   */
  @NonNull
  public static ActivityHomeRecommendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked. That way the
   * inflater returns the layout's own root instead of the parent, and bind receives the view it
   * expects. Passing the parent still lets the inflater build matching layout params.
   * attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityHomeRecommendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_recommend_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the thirty IDs in field order and stores each ID in id before its lookup. The first
   * null breaks out of the labeled block, so id then names exactly that view. Example: if
   * line_dose is found but line_effect is not, line_food_material is never searched. id still
   * holds R.id.line_effect, and the message ends with a name such as ...:id/line_effect.
   */
  @NonNull
  public static ActivityHomeRecommendDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.line_dose;
      View lineDose = ViewBindings.findChildViewById(rootView, id);
      if (lineDose == null) {
        break missingId;
      }

      id = R.id.line_effect;
      View lineEffect = ViewBindings.findChildViewById(rootView, id);
      if (lineEffect == null) {
        break missingId;
      }

      id = R.id.line_food_material;
      View lineFoodMaterial = ViewBindings.findChildViewById(rootView, id);
      if (lineFoodMaterial == null) {
        break missingId;
      }

      id = R.id.line_make;
      View lineMake = ViewBindings.findChildViewById(rootView, id);
      if (lineMake == null) {
        break missingId;
      }

      id = R.id.line_taboo;
      View lineTaboo = ViewBindings.findChildViewById(rootView, id);
      if (lineTaboo == null) {
        break missingId;
      }

      id = R.id.ll_dose;
      ConstraintLayout llDose = ViewBindings.findChildViewById(rootView, id);
      if (llDose == null) {
        break missingId;
      }

      id = R.id.ll_effect;
      ConstraintLayout llEffect = ViewBindings.findChildViewById(rootView, id);
      if (llEffect == null) {
        break missingId;
      }

      id = R.id.ll_food_material;
      ConstraintLayout llFoodMaterial = ViewBindings.findChildViewById(rootView, id);
      if (llFoodMaterial == null) {
        break missingId;
      }

      id = R.id.ll_make;
      ConstraintLayout llMake = ViewBindings.findChildViewById(rootView, id);
      if (llMake == null) {
        break missingId;
      }

      id = R.id.ll_provenance;
      ConstraintLayout llProvenance = ViewBindings.findChildViewById(rootView, id);
      if (llProvenance == null) {
        break missingId;
      }

      id = R.id.ll_taboo;
      ConstraintLayout llTaboo = ViewBindings.findChildViewById(rootView, id);
      if (llTaboo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_dose;
      FTextView tvDose = ViewBindings.findChildViewById(rootView, id);
      if (tvDose == null) {
        break missingId;
      }

      id = R.id.tv_dose_title;
      FTextView tvDoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoseTitle == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      FTextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_effect_title;
      FTextView tvEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectTitle == null) {
        break missingId;
      }

      id = R.id.tv_make;
      FTextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tv_make_title;
      FTextView tvMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeTitle == null) {
        break missingId;
      }

      id = R.id.tv_material;
      FTextView tvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tv_material_title;
      FTextView tvMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialTitle == null) {
        break missingId;
      }

      id = R.id.tv_provenance;
      FTextView tvProvenance = ViewBindings.findChildViewById(rootView, id);
      if (tvProvenance == null) {
        break missingId;
      }

      id = R.id.tv_provenance_title;
      FTextView tvProvenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProvenanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_taboo;
      FTextView tvTaboo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaboo == null) {
        break missingId;
      }

      id = R.id.tv_taboo_title;
      FTextView tvTabooTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabooTitle == null) {
        break missingId;
      }

      id = R.id.view_dose;
      View viewDose = ViewBindings.findChildViewById(rootView, id);
      if (viewDose == null) {
        break missingId;
      }

      id = R.id.view_effect;
      View viewEffect = ViewBindings.findChildViewById(rootView, id);
      if (viewEffect == null) {
        break missingId;
      }

      id = R.id.view_make;
      View viewMake = ViewBindings.findChildViewById(rootView, id);
      if (viewMake == null) {
        break missingId;
      }

      id = R.id.view_material;
      View viewMaterial = ViewBindings.findChildViewById(rootView, id);
      if (viewMaterial == null) {
        break missingId;
      }

      id = R.id.view_provenance;
      View viewProvenance = ViewBindings.findChildViewById(rootView, id);
      if (viewProvenance == null) {
        break missingId;
      }

      id = R.id.view_taboo;
      View viewTaboo = ViewBindings.findChildViewById(rootView, id);
      if (viewTaboo == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null views.
      return new ActivityHomeRecommendDetailBinding((ConstraintLayout) rootView, lineDose,
          lineEffect, lineFoodMaterial, lineMake, lineTaboo, llDose, llEffect, llFoodMaterial,
          llMake, llProvenance, llTaboo, titleBar, tvDose, tvDoseTitle, tvEffect, tvEffectTitle,
          tvMake, tvMakeTitle, tvMaterial, tvMaterialTitle, tvProvenance, tvProvenanceTitle,
          tvTaboo, tvTabooTitle, viewDose, viewEffect, viewMake, viewMaterial, viewProvenance,
          viewTaboo);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Means the given layout lacks a view this class requires. No partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
