/*
 * Gives typed access to the views of R.layout.fragment_main, rooted at a NestedScrollView. inflate
 * builds the tree unattached, adds it to a parent when asked, and hands it to bind. bind seeks
 * each required id in the alphabetical order of the fields and calls the private constructor only
 * when all have been found. Afterwards the public final fields are read directly and getRoot
 * returns the scroll view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.necer.calendar.Miui9Calendar;
import com.necer.view.WeekBar;
import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.KKClockView;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Binding for fragment_main, the home tab: clock card, personal file, latest sleep report with its week
 * calendar, and the tea, tonic and drug grids. Every child view is required; bind throws naming the
 * first id it cannot find.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the tree, a NestedScrollView; bind casts its argument to that class only after all
   * child lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The first view bind seeks, of the app's KKClockView class; a layout that uses another class
   * for cl_view fails with ClassCastException at the assignment.
   */
  @NonNull
  public final KKClockView clView;

  /**
   * Both contact-us ImageViews are required, so neither can be removed from the layout on its own.
   */
  @NonNull
  public final ImageView ivContactUs;

  @NonNull
  public final ImageView ivContactUsClose;

  /**
   * ivSleepQuantity is sought between the contact-us close icon and the clock container, following
   * alphabetical order.
   */
  @NonNull
  public final ImageView ivSleepQuantity;

  @NonNull
  public final LinearLayout llClockContainer;

  /**
   * A ConstraintLayout despite its ll_ prefix; the field name follows the id, and the type follows
   * the view's class.
   */
  @NonNull
  public final ConstraintLayout llContactUs;

  @NonNull
  public final LinearLayout llPersonalFileContainer;

  /**
   * The data and empty views of the sleep report are both required; bind does not choose between
   * them.
   */
  @NonNull
  public final LinearLayout llSleepReportData;

  @NonNull
  public final LinearLayout llSleepReportEmpty;

  /**
   * Three RecyclerViews; bind only finds them and sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerDrug;

  @NonNull
  public final RecyclerView recyclerTea;

  @NonNull
  public final RecyclerView recyclerTonic;

  /**
   * Seventeen FTextView fields follow, from tvClockReminder to tvTonicMore, each needing a view of
   * that class or a subclass.
   */
  @NonNull
  public final FTextView tvClockReminder;

  @NonNull
  public final FTextView tvClockSuggestion;

  @NonNull
  public final FTextView tvClockTime;

  @NonNull
  public final FTextView tvDrugEmpty;

  @NonNull
  public final FTextView tvDrugMore;

  @NonNull
  public final FTextView tvPersonalFileDesc;

  @NonNull
  public final FTextView tvPersonalFileDialecticalContent;

  @NonNull
  public final FTextView tvPersonalFileDialecticalTitle;

  @NonNull
  public final FTextView tvPersonalFileEmpty;

  @NonNull
  public final FTextView tvSleepEnd;

  @NonNull
  public final FTextView tvSleepQuantity;

  @NonNull
  public final FTextView tvSleepReportTime;

  @NonNull
  public final FTextView tvSleepReportWeekTitle;

  @NonNull
  public final FTextView tvSleepStart;

  @NonNull
  public final FTextView tvSleepTimeCount;

  @NonNull
  public final FTextView tvTeaMore;

  @NonNull
  public final FTextView tvTonicMore;

  /**
   * Typed as plain View, so view_report may be of any view class without failing the cast.
   */
  @NonNull
  public final View viewReport;

  /**
   * The week bar and calendar come from the com.necer calendar library and are the last two
   * lookups.
   */
  @NonNull
  public final WeekBar weekBar;

  @NonNull
  public final Miui9Calendar weekCalendar;

  /**
   * Private; only bind calls it, with arguments in the same order as these parameters.
   */
  private FragmentMainBinding(@NonNull NestedScrollView rootView, @NonNull KKClockView clView,
      @NonNull ImageView ivContactUs, @NonNull ImageView ivContactUsClose,
      @NonNull ImageView ivSleepQuantity, @NonNull LinearLayout llClockContainer,
      @NonNull ConstraintLayout llContactUs, @NonNull LinearLayout llPersonalFileContainer,
      @NonNull LinearLayout llSleepReportData, @NonNull LinearLayout llSleepReportEmpty,
      @NonNull RecyclerView recyclerDrug, @NonNull RecyclerView recyclerTea,
      @NonNull RecyclerView recyclerTonic, @NonNull FTextView tvClockReminder,
      @NonNull FTextView tvClockSuggestion, @NonNull FTextView tvClockTime,
      @NonNull FTextView tvDrugEmpty, @NonNull FTextView tvDrugMore,
      @NonNull FTextView tvPersonalFileDesc, @NonNull FTextView tvPersonalFileDialecticalContent,
      @NonNull FTextView tvPersonalFileDialecticalTitle, @NonNull FTextView tvPersonalFileEmpty,
      @NonNull FTextView tvSleepEnd, @NonNull FTextView tvSleepQuantity,
      @NonNull FTextView tvSleepReportTime, @NonNull FTextView tvSleepReportWeekTitle,
      @NonNull FTextView tvSleepStart, @NonNull FTextView tvSleepTimeCount,
      @NonNull FTextView tvTeaMore, @NonNull FTextView tvTonicMore, @NonNull View viewReport,
      @NonNull WeekBar weekBar, @NonNull Miui9Calendar weekCalendar) {
    // Stores each reference unchanged; non-null is guaranteed by bind, not checked here.
    this.rootView = rootView;
    this.clView = clView;
    this.ivContactUs = ivContactUs;
    this.ivContactUsClose = ivContactUsClose;
    this.ivSleepQuantity = ivSleepQuantity;
    this.llClockContainer = llClockContainer;
    this.llContactUs = llContactUs;
    this.llPersonalFileContainer = llPersonalFileContainer;
    this.llSleepReportData = llSleepReportData;
    this.llSleepReportEmpty = llSleepReportEmpty;
    this.recyclerDrug = recyclerDrug;
    this.recyclerTea = recyclerTea;
    this.recyclerTonic = recyclerTonic;
    this.tvClockReminder = tvClockReminder;
    this.tvClockSuggestion = tvClockSuggestion;
    this.tvClockTime = tvClockTime;
    this.tvDrugEmpty = tvDrugEmpty;
    this.tvDrugMore = tvDrugMore;
    this.tvPersonalFileDesc = tvPersonalFileDesc;
    this.tvPersonalFileDialecticalContent = tvPersonalFileDialecticalContent;
    this.tvPersonalFileDialecticalTitle = tvPersonalFileDialecticalTitle;
    this.tvPersonalFileEmpty = tvPersonalFileEmpty;
    this.tvSleepEnd = tvSleepEnd;
    this.tvSleepQuantity = tvSleepQuantity;
    this.tvSleepReportTime = tvSleepReportTime;
    this.tvSleepReportWeekTitle = tvSleepReportWeekTitle;
    this.tvSleepStart = tvSleepStart;
    this.tvSleepTimeCount = tvSleepTimeCount;
    this.tvTeaMore = tvTeaMore;
    this.tvTonicMore = tvTonicMore;
    this.viewReport = viewReport;
    this.weekBar = weekBar;
    this.weekCalendar = weekCalendar;
  }

  /**
   * Returns the NestedScrollView root, the same instance on each call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attachment, so layout params from the XML root are not applied.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // attachToParent true with a null parent would throw at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view therefore surfaces as an exception from inflate as well.
    return bind(root);
  }

  /**
   * Works on an already inflated tree; the argument must be the NestedScrollView root itself.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that the throw below can name the id being sought when the
    // break happened.
    int id;
    // Any break leaves this block and falls through to the throw; only the return inside it
    // produces a binding.
    missingId: {
      // Each step sets id before seeking the view and breaks on null, so lookups stop at the first
      // absent view.
      id = R.id.cl_view;
      KKClockView clView = ViewBindings.findChildViewById(rootView, id);
      if (clView == null) {
        break missingId;
      }

      id = R.id.iv_contact_us;
      ImageView ivContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUs == null) {
        break missingId;
      }

      id = R.id.iv_contact_us_close;
      ImageView ivContactUsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUsClose == null) {
        break missingId;
      }

      id = R.id.iv_sleep_quantity;
      ImageView ivSleepQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepQuantity == null) {
        break missingId;
      }

      id = R.id.ll_clock_container;
      LinearLayout llClockContainer = ViewBindings.findChildViewById(rootView, id);
      if (llClockContainer == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, so these ids may sit at any depth inside the
      // scroll view's content.
      id = R.id.ll_contact_us;
      ConstraintLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.ll_personal_file_container;
      LinearLayout llPersonalFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalFileContainer == null) {
        break missingId;
      }

      id = R.id.ll_sleep_report_data;
      LinearLayout llSleepReportData = ViewBindings.findChildViewById(rootView, id);
      if (llSleepReportData == null) {
        break missingId;
      }

      id = R.id.ll_sleep_report_empty;
      LinearLayout llSleepReportEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSleepReportEmpty == null) {
        break missingId;
      }

      // The recycler lookups follow all layout lookups in the alphabetical sequence.
      id = R.id.recycler_drug;
      RecyclerView recyclerDrug = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrug == null) {
        break missingId;
      }

      id = R.id.recycler_tea;
      RecyclerView recyclerTea = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTea == null) {
        break missingId;
      }

      id = R.id.recycler_tonic;
      RecyclerView recyclerTonic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTonic == null) {
        break missingId;
      }

      // The FTextView run begins; a missing text view is reported only if every view before it was
      // found.
      id = R.id.tv_clock_reminder;
      FTextView tvClockReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvClockReminder == null) {
        break missingId;
      }

      id = R.id.tv_clock_suggestion;
      FTextView tvClockSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvClockSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_clock_time;
      FTextView tvClockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClockTime == null) {
        break missingId;
      }

      id = R.id.tv_drug_empty;
      FTextView tvDrugEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugEmpty == null) {
        break missingId;
      }

      id = R.id.tv_drug_more;
      FTextView tvDrugMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDrugMore == null) {
        break missingId;
      }

      id = R.id.tv_personal_file_desc;
      FTextView tvPersonalFileDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalFileDesc == null) {
        break missingId;
      }

      // The personal-file title and content views are separate required lookups, and if either is
      // absent bind stops.
      id = R.id.tv_personal_file_dialectical_content;
      FTextView tvPersonalFileDialecticalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalFileDialecticalContent == null) {
        break missingId;
      }

      id = R.id.tv_personal_file_dialectical_title;
      FTextView tvPersonalFileDialecticalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalFileDialecticalTitle == null) {
        break missingId;
      }

      id = R.id.tv_personal_file_empty;
      FTextView tvPersonalFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalFileEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sleep_end;
      FTextView tvSleepEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepEnd == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quantity;
      FTextView tvSleepQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQuantity == null) {
        break missingId;
      }

      id = R.id.tv_sleep_report_time;
      FTextView tvSleepReportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepReportTime == null) {
        break missingId;
      }

      id = R.id.tv_sleep_report_week_title;
      FTextView tvSleepReportWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepReportWeekTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_start;
      FTextView tvSleepStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepStart == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time_count;
      FTextView tvSleepTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeCount == null) {
        break missingId;
      }

      id = R.id.tv_tea_more;
      FTextView tvTeaMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTeaMore == null) {
        break missingId;
      }

      id = R.id.tv_tonic_more;
      FTextView tvTonicMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTonicMore == null) {
        break missingId;
      }

      // Typed as View, this lookup fails only when the id is absent, never because of the view's
      // class.
      id = R.id.view_report;
      View viewReport = ViewBindings.findChildViewById(rootView, id);
      if (viewReport == null) {
        break missingId;
      }

      id = R.id.week_bar;
      WeekBar weekBar = ViewBindings.findChildViewById(rootView, id);
      if (weekBar == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view is present.
      id = R.id.week_calendar;
      Miui9Calendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // The root cast happens here; a root of another class throws ClassCastException, not the
      // missing-view error.
      return new FragmentMainBinding((NestedScrollView) rootView, clView, ivContactUs,
          ivContactUsClose, ivSleepQuantity, llClockContainer, llContactUs, llPersonalFileContainer,
          llSleepReportData, llSleepReportEmpty, recyclerDrug, recyclerTea, recyclerTonic,
          tvClockReminder, tvClockSuggestion, tvClockTime, tvDrugEmpty, tvDrugMore,
          tvPersonalFileDesc, tvPersonalFileDialecticalContent, tvPersonalFileDialecticalTitle,
          tvPersonalFileEmpty, tvSleepEnd, tvSleepQuantity, tvSleepReportTime,
          tvSleepReportWeekTitle, tvSleepStart, tvSleepTimeCount, tvTeaMore, tvTonicMore,
          viewReport, weekBar, weekCalendar);
    }
    // The resource name comes in package:type/entry form, for example
    // com.solnevik.meridiansleep:id/week_calendar if the calendar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
