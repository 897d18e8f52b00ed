/*
 * Gives typed access to the views of R.layout.activity_personal_file. inflate builds the tree
 * without attaching it, adds it to a parent when asked, and passes it to bind. bind seeks each
 * required id in a fixed order and calls the private constructor only once all have been found;
 * the constructor just stores them. Callers read the public final fields and use getRoot as the
 * content view. No binding exists with a null field, and the root must be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Binding for activity_personal_file: the user's file with the diagnosis result and six collapsible
 * sections (dialectical, daily life, sport, eat, season, viscera), each a title row, an arrow icon and a
 * list. Every child view is required; bind throws naming the first id it cannot find.
 */
public final class ActivityPersonalFileBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind fills it by casting its argument, so a view of another class
   * fails only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ImageViews of the six sections, with ids that share the icon_ prefix; bind seeks these first,
   * so when several views are missing the error names the first icon_ id it fails on.
   */
  @NonNull
  public final ImageView iconDailylife;

  @NonNull
  public final ImageView iconDialectical;

  @NonNull
  public final ImageView iconEat;

  @NonNull
  public final ImageView iconSeason;

  @NonNull
  public final ImageView iconSport;

  @NonNull
  public final ImageView iconViscera;

  /**
   * Two ImageViews outside the section groups, sought right after the six icons.
   */
  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivUpdateUserinfo;

  /**
   * Page-level LinearLayouts; field names follow the view ids, not the view classes, so the ll_
   * prefix says nothing about type.
   */
  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * Section containers are ConstraintLayouts, while their content and title rows are
   * LinearLayouts. Each declared type must match the view's class in the layout, because bind
   * assigns findChildViewById's generic result to it and a mismatch throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llDailylifeContainer;

  @NonNull
  public final LinearLayout llDailylifeContent;

  @NonNull
  public final LinearLayout llDailylifeTitle;

  @NonNull
  public final ConstraintLayout llDialecticalContainer;

  @NonNull
  public final LinearLayout llDialecticalContent;

  @NonNull
  public final LinearLayout llDialecticalTitle;

  @NonNull
  public final ConstraintLayout llEatContainer;

  @NonNull
  public final LinearLayout llEatContent;

  @NonNull
  public final LinearLayout llEatTitle;

  /**
   * Both are required like every other view, so both must exist in the layout whatever the page
   * later shows or hides.
   */
  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llInfoContainer;

  @NonNull
  public final ConstraintLayout llSeasonContainer;

  @NonNull
  public final LinearLayout llSeasonContent;

  @NonNull
  public final LinearLayout llSeasonTitle;

  @NonNull
  public final ConstraintLayout llSportContainer;

  @NonNull
  public final LinearLayout llSportContent;

  @NonNull
  public final LinearLayout llSportTitle;

  @NonNull
  public final LinearLayout llSymptomResult;

  @NonNull
  public final ConstraintLayout llVisceraContainer;

  @NonNull
  public final LinearLayout llVisceraContent;

  @NonNull
  public final LinearLayout llVisceraTitle;

  /**
   * Lists of the six sections; bind only finds them and sets no adapter or layout manager, so they
   * show nothing until one is set.
   */
  @NonNull
  public final RecyclerView recyclerDailylife;

  @NonNull
  public final RecyclerView recyclerDialectical;

  @NonNull
  public final RecyclerView recyclerEat;

  @NonNull
  public final RecyclerView recyclerSeason;

  @NonNull
  public final RecyclerView recyclerSport;

  @NonNull
  public final RecyclerView recyclerViscera;

  /**
   * The toolbar belongs to the app's own CustomToolBar class, so the layout must use that class or
   * a subclass of it.
   */
  @NonNull
  public final CustomToolBar titleBar;

  /**
   * Eight FTextView fields follow; a plain TextView with one of these ids would fail the cast in
   * bind.
   */
  @NonNull
  public final FTextView tvBirthday;

  @NonNull
  public final FTextView tvDescription;

  @NonNull
  public final FTextView tvEmptyValue;

  @NonNull
  public final FTextView tvGender;

  @NonNull
  public final FTextView tvSolution;

  @NonNull
  public final FTextView tvSymptom;

  @NonNull
  public final FTextView tvTitleSub;

  @NonNull
  public final FTextView tvVerse;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view; the
   * parameter order must match the argument order in bind's return.
   */
  private ActivityPersonalFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconDailylife, @NonNull ImageView iconDialectical,
      @NonNull ImageView iconEat, @NonNull ImageView iconSeason, @NonNull ImageView iconSport,
      @NonNull ImageView iconViscera, @NonNull ImageView ivGender,
      @NonNull ImageView ivUpdateUserinfo, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llContentContainer, @NonNull ConstraintLayout llDailylifeContainer,
      @NonNull LinearLayout llDailylifeContent, @NonNull LinearLayout llDailylifeTitle,
      @NonNull ConstraintLayout llDialecticalContainer, @NonNull LinearLayout llDialecticalContent,
      @NonNull LinearLayout llDialecticalTitle, @NonNull ConstraintLayout llEatContainer,
      @NonNull LinearLayout llEatContent, @NonNull LinearLayout llEatTitle,
      @NonNull LinearLayout llEmptyContainer, @NonNull LinearLayout llInfoContainer,
      @NonNull ConstraintLayout llSeasonContainer, @NonNull LinearLayout llSeasonContent,
      @NonNull LinearLayout llSeasonTitle, @NonNull ConstraintLayout llSportContainer,
      @NonNull LinearLayout llSportContent, @NonNull LinearLayout llSportTitle,
      @NonNull LinearLayout llSymptomResult, @NonNull ConstraintLayout llVisceraContainer,
      @NonNull LinearLayout llVisceraContent, @NonNull LinearLayout llVisceraTitle,
      @NonNull RecyclerView recyclerDailylife, @NonNull RecyclerView recyclerDialectical,
      @NonNull RecyclerView recyclerEat, @NonNull RecyclerView recyclerSeason,
      @NonNull RecyclerView recyclerSport, @NonNull RecyclerView recyclerViscera,
      @NonNull CustomToolBar titleBar, @NonNull FTextView tvBirthday,
      @NonNull FTextView tvDescription, @NonNull FTextView tvEmptyValue,
      @NonNull FTextView tvGender, @NonNull FTextView tvSolution, @NonNull FTextView tvSymptom,
      @NonNull FTextView tvTitleSub, @NonNull FTextView tvVerse) {
    // Stores each reference as it is; nothing here checks for null, because bind has already done
    // so.
    this.rootView = rootView;
    this.iconDailylife = iconDailylife;
    this.iconDialectical = iconDialectical;
    this.iconEat = iconEat;
    this.iconSeason = iconSeason;
    this.iconSport = iconSport;
    this.iconViscera = iconViscera;
    this.ivGender = ivGender;
    this.ivUpdateUserinfo = ivUpdateUserinfo;
    this.llBottomContainer = llBottomContainer;
    this.llContentContainer = llContentContainer;
    this.llDailylifeContainer = llDailylifeContainer;
    this.llDailylifeContent = llDailylifeContent;
    this.llDailylifeTitle = llDailylifeTitle;
    this.llDialecticalContainer = llDialecticalContainer;
    this.llDialecticalContent = llDialecticalContent;
    this.llDialecticalTitle = llDialecticalTitle;
    this.llEatContainer = llEatContainer;
    this.llEatContent = llEatContent;
    this.llEatTitle = llEatTitle;
    this.llEmptyContainer = llEmptyContainer;
    this.llInfoContainer = llInfoContainer;
    this.llSeasonContainer = llSeasonContainer;
    this.llSeasonContent = llSeasonContent;
    this.llSeasonTitle = llSeasonTitle;
    this.llSportContainer = llSportContainer;
    this.llSportContent = llSportContent;
    this.llSportTitle = llSportTitle;
    this.llSymptomResult = llSymptomResult;
    this.llVisceraContainer = llVisceraContainer;
    this.llVisceraContent = llVisceraContent;
    this.llVisceraTitle = llVisceraTitle;
    this.recyclerDailylife = recyclerDailylife;
    this.recyclerDialectical = recyclerDialectical;
    this.recyclerEat = recyclerEat;
    this.recyclerSeason = recyclerSeason;
    this.recyclerSport = recyclerSport;
    this.recyclerViscera = recyclerViscera;
    this.titleBar = titleBar;
    this.tvBirthday = tvBirthday;
    this.tvDescription = tvDescription;
    this.tvEmptyValue = tvEmptyValue;
    this.tvGender = tvGender;
    this.tvSolution = tvSolution;
    this.tvSymptom = tvSymptom;
    this.tvTitleSub = tvTitleSub;
    this.tvVerse = tvVerse;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch of the three-argument form
    // never runs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_personal_file, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout that lacks a required view makes inflate throw too.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree matches the layout; the given view must itself
   * be the ConstraintLayout root, not a child of it.
   */
  @NonNull
  public static ActivityPersonalFileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Labeled block: any break skips the return and lands on the throw after the block.
    missingId: {
      // Lookups follow the alphabetical order of the field names; id is set before each one, so it
      // always names the view being sought.
      id = R.id.icon_dailylife;
      ImageView iconDailylife = ViewBindings.findChildViewById(rootView, id);
      if (iconDailylife == null) {
        break missingId;
      }

      // Each result is checked for null before the next lookup, so one call reports at most one
      // id.
      id = R.id.icon_dialectical;
      ImageView iconDialectical = ViewBindings.findChildViewById(rootView, id);
      if (iconDialectical == null) {
        break missingId;
      }

      id = R.id.icon_eat;
      ImageView iconEat = ViewBindings.findChildViewById(rootView, id);
      if (iconEat == null) {
        break missingId;
      }

      id = R.id.icon_season;
      ImageView iconSeason = ViewBindings.findChildViewById(rootView, id);
      if (iconSeason == null) {
        break missingId;
      }

      id = R.id.icon_sport;
      ImageView iconSport = ViewBindings.findChildViewById(rootView, id);
      if (iconSport == null) {
        break missingId;
      }

      id = R.id.icon_viscera;
      ImageView iconViscera = ViewBindings.findChildViewById(rootView, id);
      if (iconViscera == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_update_userinfo;
      ImageView ivUpdateUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateUserinfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      // First section container; the ConstraintLayout type is enforced by the cast implied in this
      // assignment.
      id = R.id.ll_dailylife_container;
      ConstraintLayout llDailylifeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDailylifeContainer == null) {
        break missingId;
      }

      id = R.id.ll_dailylife_content;
      LinearLayout llDailylifeContent = ViewBindings.findChildViewById(rootView, id);
      if (llDailylifeContent == null) {
        break missingId;
      }

      id = R.id.ll_dailylife_title;
      LinearLayout llDailylifeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDailylifeTitle == null) {
        break missingId;
      }

      id = R.id.ll_dialectical_container;
      ConstraintLayout llDialecticalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDialecticalContainer == null) {
        break missingId;
      }

      id = R.id.ll_dialectical_content;
      LinearLayout llDialecticalContent = ViewBindings.findChildViewById(rootView, id);
      if (llDialecticalContent == null) {
        break missingId;
      }

      id = R.id.ll_dialectical_title;
      LinearLayout llDialecticalTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDialecticalTitle == null) {
        break missingId;
      }

      id = R.id.ll_eat_container;
      ConstraintLayout llEatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEatContainer == null) {
        break missingId;
      }

      id = R.id.ll_eat_content;
      LinearLayout llEatContent = ViewBindings.findChildViewById(rootView, id);
      if (llEatContent == null) {
        break missingId;
      }

      id = R.id.ll_eat_title;
      LinearLayout llEatTitle = ViewBindings.findChildViewById(rootView, id);
      if (llEatTitle == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, so a matching id at any depth
      // satisfies the lookup; if an id repeats, the first match in traversal order is taken.
      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_info_container;
      LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_season_container;
      ConstraintLayout llSeasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonContainer == null) {
        break missingId;
      }

      id = R.id.ll_season_content;
      LinearLayout llSeasonContent = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonContent == null) {
        break missingId;
      }

      id = R.id.ll_season_title;
      LinearLayout llSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSeasonTitle == null) {
        break missingId;
      }

      id = R.id.ll_sport_container;
      ConstraintLayout llSportContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSportContainer == null) {
        break missingId;
      }

      id = R.id.ll_sport_content;
      LinearLayout llSportContent = ViewBindings.findChildViewById(rootView, id);
      if (llSportContent == null) {
        break missingId;
      }

      id = R.id.ll_sport_title;
      LinearLayout llSportTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSportTitle == null) {
        break missingId;
      }

      // llSymptomResult is checked between the sport and viscera groups, because alphabetical
      // order puts it there.
      id = R.id.ll_symptom_result;
      LinearLayout llSymptomResult = ViewBindings.findChildViewById(rootView, id);
      if (llSymptomResult == null) {
        break missingId;
      }

      id = R.id.ll_viscera_container;
      ConstraintLayout llVisceraContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVisceraContainer == null) {
        break missingId;
      }

      id = R.id.ll_viscera_content;
      LinearLayout llVisceraContent = ViewBindings.findChildViewById(rootView, id);
      if (llVisceraContent == null) {
        break missingId;
      }

      id = R.id.ll_viscera_title;
      LinearLayout llVisceraTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVisceraTitle == null) {
        break missingId;
      }

      // The six RecyclerView lookups come after every layout lookup, so a missing list is reported
      // only when all icons and layouts were found.
      id = R.id.recycler_dailylife;
      RecyclerView recyclerDailylife = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDailylife == null) {
        break missingId;
      }

      id = R.id.recycler_dialectical;
      RecyclerView recyclerDialectical = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDialectical == null) {
        break missingId;
      }

      id = R.id.recycler_eat;
      RecyclerView recyclerEat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEat == null) {
        break missingId;
      }

      id = R.id.recycler_season;
      RecyclerView recyclerSeason = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSeason == null) {
        break missingId;
      }

      id = R.id.recycler_sport;
      RecyclerView recyclerSport = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSport == null) {
        break missingId;
      }

      id = R.id.recycler_viscera;
      RecyclerView recyclerViscera = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViscera == null) {
        break missingId;
      }

      // An absent title bar is reported only after all section views have been found; a title bar
      // of another class throws ClassCastException instead.
      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // FTextView lookups close the sequence; each needs a view of that class or a subclass.
      id = R.id.tv_birthday;
      FTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_description;
      FTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_empty_value;
      FTextView tvEmptyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyValue == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      FTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_solution;
      FTextView tvSolution = ViewBindings.findChildViewById(rootView, id);
      if (tvSolution == null) {
        break missingId;
      }

      id = R.id.tv_symptom;
      FTextView tvSymptom = ViewBindings.findChildViewById(rootView, id);
      if (tvSymptom == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      FTextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view exists.
      id = R.id.tv_verse;
      FTextView tvVerse = ViewBindings.findChildViewById(rootView, id);
      if (tvVerse == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityPersonalFileBinding((ConstraintLayout) rootView, iconDailylife,
          iconDialectical, iconEat, iconSeason, iconSport, iconViscera, ivGender, ivUpdateUserinfo,
          llBottomContainer, llContentContainer, llDailylifeContainer, llDailylifeContent,
          llDailylifeTitle, llDialecticalContainer, llDialecticalContent, llDialecticalTitle,
          llEatContainer, llEatContent, llEatTitle, llEmptyContainer, llInfoContainer,
          llSeasonContainer, llSeasonContent, llSeasonTitle, llSportContainer, llSportContent,
          llSportTitle, llSymptomResult, llVisceraContainer, llVisceraContent, llVisceraTitle,
          recyclerDailylife, recyclerDialectical, recyclerEat, recyclerSeason, recyclerSport,
          recyclerViscera, titleBar, tvBirthday, tvDescription, tvEmptyValue, tvGender, tvSolution,
          tvSymptom, tvTitleSub, tvVerse);
    }
    // getResourceName gives the full package:type/entry form, for example
    // com.solnevik.meridiansleep:id/tv_verse when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // The error type is NullPointerException, and the message ends with the resource name built
    // above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
