/*
 * Binds the views of the sleep report layout to typed, final fields so callers can reach each one
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both inflate paths end in bind, which looks
 * up every required child by id in a fixed order and hands the results to the private constructor.
 * If any child is absent, bind stops at the first one and throws a NullPointerException naming
 * that id, so a partly filled binding is never returned. After construction the object has no
 * mutable state; it only exposes the root and 72 child views.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.necer.calendar.Miui9Calendar;
import com.necer.view.WeekBar;
import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.LineChartView;

/**
 * Implements ViewBinding, whose getRoot contract lets shared screen code obtain the top view. The
 * 72 public fields and the root are each set once in the constructor and, being final, are never
 * reassigned.
 */
public final class ActivitySleepReportBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it receives to ConstraintLayout, so a layout whose
   * root is another class makes bind throw ClassCastException instead of a missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are public and final so callers read them directly. Each holds the descendant whose id
   * matches the field name, here R.id.bar_chart, and the null checks in bind back the NonNull
   * annotation.
   */
  @NonNull
  public final BarChart barChart;

  /**
   * Bound from R.id.chart_noise and typed as the app's own LineChartView, so only a view of that
   * class or a subclass at that id lets bind succeed.
   */
  @NonNull
  public final LineChartView chartNoise;

  @NonNull
  public final ImageView ivDeleteDreamTalk;

  @NonNull
  public final ImageView ivDeleteSnoring;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivGoSleep;

  @NonNull
  public final ImageView ivSleepEnd;

  @NonNull
  public final ImageView ivSleepStart;

  @NonNull
  public final ConstraintLayout llAudioChart;

  @NonNull
  public final LinearLayout llAudioChartTitle;

  @NonNull
  public final ConstraintLayout llAudioContainer;

  /**
   * Declared as NestedScrollView, not as one of the plain layout classes used by the neighbouring
   * fields, so code that scrolls the report can call its scroll methods on this field without a
   * cast.
   */
  @NonNull
  public final NestedScrollView llContentContainer;

  @NonNull
  public final ConstraintLayout llDataContainer;

  @NonNull
  public final ConstraintLayout llDreamTalk;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final ConstraintLayout llMusicContainer;

  @NonNull
  public final ConstraintLayout llNoiseContainer;

  @NonNull
  public final LinearLayout llNoiseDb;

  @NonNull
  public final LinearLayout llNoiseLabel;

  @NonNull
  public final ConstraintLayout llRecommendContainer;

  /**
   * The field type is CardView, so only CardView methods and those of its supertypes are available
   * on it without a cast, even though most neighbouring fields are layouts.
   */
  @NonNull
  public final CardView llSampleTips;

  @NonNull
  public final ConstraintLayout llSleepHabitContainer;

  @NonNull
  public final LinearLayout llSleepReportWeek;

  @NonNull
  public final ConstraintLayout llSnoring;

  @NonNull
  public final LinearLayout llStartEndTime;

  @NonNull
  public final ConstraintLayout llTimeContainer;

  @NonNull
  public final LinearLayout llWeekContainer;

  /**
   * The six recycler fields are bound from ids written in camelCase, such as
   * R.id.recyclerDreamTalk, while most other fields use snake_case ids. A rename on either side
   * must keep the two matched.
   */
  @NonNull
  public final RecyclerView recyclerDreamTalk;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final RecyclerView recyclerSleepHabit;

  @NonNull
  public final RecyclerView recyclerSnoring;

  /**
   * Bound from R.id.recyclerView. It is a separate list from the five named recycler fields above
   * it and is looked up after them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the app's CustomToolBar and bound from R.id.title_bar.
   */
  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvAudioTitle;

  /**
   * Declared as a plain TextView while its neighbours are FTextView, so any FTextView-specific
   * method would need a cast on this field. tvHabitEmpty, tvMusicEmpty, tvNoiseEmpty and
   * tvSnoringEmpty are typed the same way.
   */
  @NonNull
  public final TextView tvDreamTalkEmpty;

  @NonNull
  public final FTextView tvDreamTalkMore;

  @NonNull
  public final FTextView tvDreamTalkTotalCount;

  @NonNull
  public final FTextView tvDreamTalkTotalCountTitle;

  @NonNull
  public final FTextView tvDreamTalkTotalTime;

  @NonNull
  public final FTextView tvDreamTalkTotalTimeTitle;

  @NonNull
  public final TextView tvHabitEmpty;

  @NonNull
  public final TextView tvMusicEmpty;

  @NonNull
  public final FTextView tvMusicMore;

  @NonNull
  public final FTextView tvMusicTitle;

  @NonNull
  public final FTextView tvNoiseAvDb;

  @NonNull
  public final TextView tvNoiseEmpty;

  @NonNull
  public final FTextView tvNoiseLabel;

  @NonNull
  public final FTextView tvNoiseMaxDb;

  @NonNull
  public final FTextView tvNoiseTitle;

  @NonNull
  public final FTextView tvRecommendNoReport;

  @NonNull
  public final FTextView tvRecommendTitle;

  @NonNull
  public final FTextView tvSleepEnd;

  @NonNull
  public final FTextView tvSleepHabitMore;

  @NonNull
  public final FTextView tvSleepHabitTitle;

  @NonNull
  public final FTextView tvSleepStart;

  @NonNull
  public final FTextView tvSleepTotal;

  @NonNull
  public final TextView tvSnoringEmpty;

  @NonNull
  public final FTextView tvSnoringMore;

  @NonNull
  public final FTextView tvSnoringTotalCount;

  @NonNull
  public final FTextView tvSnoringTotalCountTitle;

  @NonNull
  public final FTextView tvSnoringTotalTime;

  @NonNull
  public final FTextView tvSnoringTotalTimeTitle;

  @NonNull
  public final FTextView tvTimeContent;

  @NonNull
  public final FTextView tvTitle;

  @NonNull
  public final FTextView tvWeekTitle;

  /**
   * Typed as the base View class, so any view class placed under R.id.view_dream_talk_empty
   * satisfies the lookup. Only View methods, such as visibility changes, are usable without a
   * cast. The other three view fields are typed the same way.
   */
  @NonNull
  public final View viewDreamTalkEmpty;

  @NonNull
  public final View viewDreamTalkTotal;

  @NonNull
  public final View viewSnoringEmpty;

  @NonNull
  public final View viewSnoringTotal;

  /**
   * The last two fields come from the com.necer calendar library. weekCalendar is the final lookup
   * in bind, so it is the last id that can be reported missing.
   */
  @NonNull
  public final WeekBar weekBar;

  @NonNull
  public final Miui9Calendar weekCalendar;

  /**
   * Private, so an instance can only be obtained through bind, which calls this only after all 72
   * lookups returned non-null views. Arguments follow the field order exactly. Because many share
   * a type, swapping two same-typed arguments, such as two ImageView ones, would compile yet wire
   * fields to the wrong views.
   */
  private ActivitySleepReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barChart, @NonNull LineChartView chartNoise,
      @NonNull ImageView ivDeleteDreamTalk, @NonNull ImageView ivDeleteSnoring,
      @NonNull ImageView ivDown, @NonNull ImageView ivGoSleep, @NonNull ImageView ivSleepEnd,
      @NonNull ImageView ivSleepStart, @NonNull ConstraintLayout llAudioChart,
      @NonNull LinearLayout llAudioChartTitle, @NonNull ConstraintLayout llAudioContainer,
      @NonNull NestedScrollView llContentContainer, @NonNull ConstraintLayout llDataContainer,
      @NonNull ConstraintLayout llDreamTalk, @NonNull LinearLayout llEmptyContainer,
      @NonNull ConstraintLayout llMusicContainer, @NonNull ConstraintLayout llNoiseContainer,
      @NonNull LinearLayout llNoiseDb, @NonNull LinearLayout llNoiseLabel,
      @NonNull ConstraintLayout llRecommendContainer, @NonNull CardView llSampleTips,
      @NonNull ConstraintLayout llSleepHabitContainer, @NonNull LinearLayout llSleepReportWeek,
      @NonNull ConstraintLayout llSnoring, @NonNull LinearLayout llStartEndTime,
      @NonNull ConstraintLayout llTimeContainer, @NonNull LinearLayout llWeekContainer,
      @NonNull RecyclerView recyclerDreamTalk, @NonNull RecyclerView recyclerMusic,
      @NonNull RecyclerView recyclerRecommend, @NonNull RecyclerView recyclerSleepHabit,
      @NonNull RecyclerView recyclerSnoring, @NonNull RecyclerView recyclerView,
      @NonNull CustomToolBar titleBar, @NonNull FTextView tvAudioTitle,
      @NonNull TextView tvDreamTalkEmpty, @NonNull FTextView tvDreamTalkMore,
      @NonNull FTextView tvDreamTalkTotalCount, @NonNull FTextView tvDreamTalkTotalCountTitle,
      @NonNull FTextView tvDreamTalkTotalTime, @NonNull FTextView tvDreamTalkTotalTimeTitle,
      @NonNull TextView tvHabitEmpty, @NonNull TextView tvMusicEmpty, @NonNull FTextView tvMusicMore,
      @NonNull FTextView tvMusicTitle, @NonNull FTextView tvNoiseAvDb,
      @NonNull TextView tvNoiseEmpty, @NonNull FTextView tvNoiseLabel,
      @NonNull FTextView tvNoiseMaxDb, @NonNull FTextView tvNoiseTitle,
      @NonNull FTextView tvRecommendNoReport, @NonNull FTextView tvRecommendTitle,
      @NonNull FTextView tvSleepEnd, @NonNull FTextView tvSleepHabitMore,
      @NonNull FTextView tvSleepHabitTitle, @NonNull FTextView tvSleepStart,
      @NonNull FTextView tvSleepTotal, @NonNull TextView tvSnoringEmpty,
      @NonNull FTextView tvSnoringMore, @NonNull FTextView tvSnoringTotalCount,
      @NonNull FTextView tvSnoringTotalCountTitle, @NonNull FTextView tvSnoringTotalTime,
      @NonNull FTextView tvSnoringTotalTimeTitle, @NonNull FTextView tvTimeContent,
      @NonNull FTextView tvTitle, @NonNull FTextView tvWeekTitle,
      @NonNull View viewDreamTalkEmpty, @NonNull View viewDreamTalkTotal,
      @NonNull View viewSnoringEmpty, @NonNull View viewSnoringTotal, @NonNull WeekBar weekBar,
      @NonNull Miui9Calendar weekCalendar) {
    // Each assignment stores a reference to a view from the inflated hierarchy, so changes made
    // through a field show up in the on-screen view.
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartNoise = chartNoise;
    this.ivDeleteDreamTalk = ivDeleteDreamTalk;
    this.ivDeleteSnoring = ivDeleteSnoring;
    this.ivDown = ivDown;
    this.ivGoSleep = ivGoSleep;
    this.ivSleepEnd = ivSleepEnd;
    this.ivSleepStart = ivSleepStart;
    this.llAudioChart = llAudioChart;
    this.llAudioChartTitle = llAudioChartTitle;
    this.llAudioContainer = llAudioContainer;
    this.llContentContainer = llContentContainer;
    this.llDataContainer = llDataContainer;
    this.llDreamTalk = llDreamTalk;
    this.llEmptyContainer = llEmptyContainer;
    this.llMusicContainer = llMusicContainer;
    this.llNoiseContainer = llNoiseContainer;
    this.llNoiseDb = llNoiseDb;
    this.llNoiseLabel = llNoiseLabel;
    this.llRecommendContainer = llRecommendContainer;
    this.llSampleTips = llSampleTips;
    this.llSleepHabitContainer = llSleepHabitContainer;
    this.llSleepReportWeek = llSleepReportWeek;
    this.llSnoring = llSnoring;
    this.llStartEndTime = llStartEndTime;
    this.llTimeContainer = llTimeContainer;
    this.llWeekContainer = llWeekContainer;
    this.recyclerDreamTalk = recyclerDreamTalk;
    this.recyclerMusic = recyclerMusic;
    this.recyclerRecommend = recyclerRecommend;
    this.recyclerSleepHabit = recyclerSleepHabit;
    this.recyclerSnoring = recyclerSnoring;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvDreamTalkEmpty = tvDreamTalkEmpty;
    this.tvDreamTalkMore = tvDreamTalkMore;
    this.tvDreamTalkTotalCount = tvDreamTalkTotalCount;
    this.tvDreamTalkTotalCountTitle = tvDreamTalkTotalCountTitle;
    this.tvDreamTalkTotalTime = tvDreamTalkTotalTime;
    this.tvDreamTalkTotalTimeTitle = tvDreamTalkTotalTimeTitle;
    this.tvHabitEmpty = tvHabitEmpty;
    this.tvMusicEmpty = tvMusicEmpty;
    this.tvMusicMore = tvMusicMore;
    this.tvMusicTitle = tvMusicTitle;
    this.tvNoiseAvDb = tvNoiseAvDb;
    this.tvNoiseEmpty = tvNoiseEmpty;
    this.tvNoiseLabel = tvNoiseLabel;
    this.tvNoiseMaxDb = tvNoiseMaxDb;
    this.tvNoiseTitle = tvNoiseTitle;
    this.tvRecommendNoReport = tvRecommendNoReport;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvSleepEnd = tvSleepEnd;
    this.tvSleepHabitMore = tvSleepHabitMore;
    this.tvSleepHabitTitle = tvSleepHabitTitle;
    this.tvSleepStart = tvSleepStart;
    this.tvSleepTotal = tvSleepTotal;
    this.tvSnoringEmpty = tvSnoringEmpty;
    this.tvSnoringMore = tvSnoringMore;
    this.tvSnoringTotalCount = tvSnoringTotalCount;
    this.tvSnoringTotalCountTitle = tvSnoringTotalCountTitle;
    this.tvSnoringTotalTime = tvSnoringTotalTime;
    this.tvSnoringTotalTimeTitle = tvSnoringTotalTimeTitle;
    this.tvTimeContent = tvTimeContent;
    this.tvTitle = tvTitle;
    this.tvWeekTitle = tvWeekTitle;
    this.viewDreamTalkEmpty = viewDreamTalkEmpty;
    this.viewDreamTalkTotal = viewDreamTalkTotal;
    this.viewSnoringEmpty = viewSnoringEmpty;
    this.viewSnoringTotal = viewSnoringTotal;
    this.weekBar = weekBar;
    this.weekCalendar = weekCalendar;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to ConstraintLayout through a covariant
   * override, so callers can use ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so there is no parent from which to create LayoutParams for the
   * root's layout_ attributes. The caller attaches getRoot itself, for example as an activity's
   * content view.
   */
  @NonNull
  public static ActivitySleepReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Accepts a nullable parent, but a null parent works only with attachToParent false. With null
   * and true, the addView call below dereferences null and throws NullPointerException.
   */
  @NonNull
  public static ActivitySleepReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true LayoutInflater.inflate
    // returns the parent rather than the new root, and bind would then search the wrong view.
    // Passing the parent still lets the inflater build LayoutParams from the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.activity_sleep_report, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the inflated view that bind needs.
      parent.addView(root);
    }
    // Both inflate methods end in bind, so a layout missing any required child fails here instead
    // of returning a binding.
    return bind(root);
  }

  /**
   * Can also be used on its own for a view inflated elsewhere. rootView must be the layout's top
   * view, because each lookup searches only its children and their descendants and the constructor
   * call casts it.
   */
  @NonNull
  public static ActivitySleepReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // The labelled block lets every failed lookup leave with one break and fall through to the
    // single throw below, while id still holds the id of the lookup that failed. A successful run
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.bar_chart;
      // findChildViewById returns null when no descendant has the id. Its result is cast to the
      // variable's type at assignment, so a view of the wrong class throws ClassCastException here
      // rather than taking the missing-view path.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        // Lookups run in field order, so when several views are absent only the first is reported.
        // For example, if both bar_chart and week_calendar are missing, the message names
        // bar_chart, and week_calendar is reported on a later run once bar_chart exists.
        break missingId;
      }

      id = R.id.chart_noise;
      LineChartView chartNoise = ViewBindings.findChildViewById(rootView, id);
      if (chartNoise == null) {
        break missingId;
      }

      id = R.id.iv_delete_dream_talk;
      ImageView ivDeleteDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDreamTalk == null) {
        break missingId;
      }

      id = R.id.iv_delete_snoring;
      ImageView ivDeleteSnoring = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSnoring == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_go_sleep;
      ImageView ivGoSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivGoSleep == null) {
        break missingId;
      }

      id = R.id.iv_sleep_end;
      ImageView ivSleepEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepEnd == null) {
        break missingId;
      }

      id = R.id.iv_sleep_start;
      ImageView ivSleepStart = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepStart == null) {
        break missingId;
      }

      // Ids starting with ll_ map to several container classes: ConstraintLayout here, and
      // LinearLayout, NestedScrollView or CardView elsewhere. The variable type, not the prefix,
      // decides what class the layout must hold at each id.
      id = R.id.ll_audio_chart;
      ConstraintLayout llAudioChart = ViewBindings.findChildViewById(rootView, id);
      if (llAudioChart == null) {
        break missingId;
      }

      id = R.id.ll_audio_chart_title;
      LinearLayout llAudioChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAudioChartTitle == null) {
        break missingId;
      }

      id = R.id.ll_audio_container;
      ConstraintLayout llAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAudioContainer == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      NestedScrollView llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_data_container;
      ConstraintLayout llDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDataContainer == null) {
        break missingId;
      }

      id = R.id.ll_dream_talk;
      ConstraintLayout llDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (llDreamTalk == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      ConstraintLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_noise_container;
      ConstraintLayout llNoiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNoiseContainer == null) {
        break missingId;
      }

      id = R.id.ll_noise_db;
      LinearLayout llNoiseDb = ViewBindings.findChildViewById(rootView, id);
      if (llNoiseDb == null) {
        break missingId;
      }

      id = R.id.ll_noise_label;
      LinearLayout llNoiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (llNoiseLabel == null) {
        break missingId;
      }

      id = R.id.ll_recommend_container;
      ConstraintLayout llRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendContainer == null) {
        break missingId;
      }

      id = R.id.ll_sample_tips;
      CardView llSampleTips = ViewBindings.findChildViewById(rootView, id);
      if (llSampleTips == null) {
        break missingId;
      }

      id = R.id.ll_sleep_habit_container;
      ConstraintLayout llSleepHabitContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSleepHabitContainer == null) {
        break missingId;
      }

      id = R.id.ll_sleep_report_week;
      LinearLayout llSleepReportWeek = ViewBindings.findChildViewById(rootView, id);
      if (llSleepReportWeek == null) {
        break missingId;
      }

      id = R.id.ll_snoring;
      ConstraintLayout llSnoring = ViewBindings.findChildViewById(rootView, id);
      if (llSnoring == null) {
        break missingId;
      }

      id = R.id.ll_start_end_time;
      LinearLayout llStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartEndTime == null) {
        break missingId;
      }

      id = R.id.ll_time_container;
      ConstraintLayout llTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimeContainer == null) {
        break missingId;
      }

      id = R.id.ll_week_container;
      LinearLayout llWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContainer == null) {
        break missingId;
      }

      id = R.id.recyclerDreamTalk;
      RecyclerView recyclerDreamTalk = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDreamTalk == null) {
        break missingId;
      }

      id = R.id.recyclerMusic;
      RecyclerView recyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.recyclerRecommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.recyclerSleepHabit;
      RecyclerView recyclerSleepHabit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSleepHabit == null) {
        break missingId;
      }

      id = R.id.recyclerSnoring;
      RecyclerView recyclerSnoring = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSnoring == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Like the other custom types, the view at title_bar must be CustomToolBar or a subclass of
      // it, or the assignment fails with ClassCastException.
      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      FTextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      // Assigned to a TextView variable, so this check only requires the view at this id to be a
      // TextView or a subclass of it.
      id = R.id.tv_dream_talk_empty;
      TextView tvDreamTalkEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkEmpty == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk_more;
      FTextView tvDreamTalkMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkMore == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk_total_count;
      FTextView tvDreamTalkTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk_total_count_title;
      FTextView tvDreamTalkTotalCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkTotalCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk_total_time;
      FTextView tvDreamTalkTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_dream_talk_total_time_title;
      FTextView tvDreamTalkTotalTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTalkTotalTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_habit_empty;
      TextView tvHabitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHabitEmpty == null) {
        break missingId;
      }

      id = R.id.tv_music_empty;
      TextView tvMusicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicEmpty == null) {
        break missingId;
      }

      id = R.id.tv_music_more;
      FTextView tvMusicMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicMore == null) {
        break missingId;
      }

      id = R.id.tv_music_title;
      FTextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.tv_noise_av_db;
      FTextView tvNoiseAvDb = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseAvDb == null) {
        break missingId;
      }

      id = R.id.tv_noise_empty;
      TextView tvNoiseEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseEmpty == null) {
        break missingId;
      }

      id = R.id.tv_noise_label;
      FTextView tvNoiseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseLabel == null) {
        break missingId;
      }

      id = R.id.tv_noise_max_db;
      FTextView tvNoiseMaxDb = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseMaxDb == null) {
        break missingId;
      }

      id = R.id.tv_noise_title;
      FTextView tvNoiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoiseTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_no_report;
      FTextView tvRecommendNoReport = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendNoReport == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      FTextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_end;
      FTextView tvSleepEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepEnd == null) {
        break missingId;
      }

      id = R.id.tv_sleep_habit_more;
      FTextView tvSleepHabitMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHabitMore == null) {
        break missingId;
      }

      id = R.id.tv_sleep_habit_title;
      FTextView tvSleepHabitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHabitTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_start;
      FTextView tvSleepStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepStart == null) {
        break missingId;
      }

      id = R.id.tv_sleep_total;
      FTextView tvSleepTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTotal == null) {
        break missingId;
      }

      id = R.id.tv_snoring_empty;
      TextView tvSnoringEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringEmpty == null) {
        break missingId;
      }

      id = R.id.tv_snoring_more;
      FTextView tvSnoringMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringMore == null) {
        break missingId;
      }

      id = R.id.tv_snoring_total_count;
      FTextView tvSnoringTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_snoring_total_count_title;
      FTextView tvSnoringTotalCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringTotalCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_snoring_total_time;
      FTextView tvSnoringTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_snoring_total_time_title;
      FTextView tvSnoringTotalTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnoringTotalTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_content;
      FTextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week_title;
      FTextView tvWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTitle == null) {
        break missingId;
      }

      // Assigned to View, which every view class is, so this lookup and the next three can only
      // fail by returning null, never by a class mismatch.
      id = R.id.view_dream_talk_empty;
      View viewDreamTalkEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewDreamTalkEmpty == null) {
        break missingId;
      }

      id = R.id.view_dream_talk_total;
      View viewDreamTalkTotal = ViewBindings.findChildViewById(rootView, id);
      if (viewDreamTalkTotal == null) {
        break missingId;
      }

      id = R.id.view_snoring_empty;
      View viewSnoringEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewSnoringEmpty == null) {
        break missingId;
      }

      id = R.id.view_snoring_total;
      View viewSnoringTotal = ViewBindings.findChildViewById(rootView, id);
      if (viewSnoringTotal == null) {
        break missingId;
      }

      id = R.id.week_bar;
      WeekBar weekBar = ViewBindings.findChildViewById(rootView, id);
      if (weekBar == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means all 72 children were found.
      id = R.id.week_calendar;
      Miui9Calendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, after every child was found. A
      // layout that lacks a child and also has a different root class therefore reports the
      // missing id first.
      return new ActivitySleepReportBinding((ConstraintLayout) rootView, barChart, chartNoise,
          ivDeleteDreamTalk, ivDeleteSnoring, ivDown, ivGoSleep, ivSleepEnd, ivSleepStart,
          llAudioChart, llAudioChartTitle, llAudioContainer, llContentContainer, llDataContainer,
          llDreamTalk, llEmptyContainer, llMusicContainer, llNoiseContainer, llNoiseDb,
          llNoiseLabel, llRecommendContainer, llSampleTips, llSleepHabitContainer,
          llSleepReportWeek, llSnoring, llStartEndTime, llTimeContainer, llWeekContainer,
          recyclerDreamTalk, recyclerMusic, recyclerRecommend, recyclerSleepHabit, recyclerSnoring,
          recyclerView, titleBar, tvAudioTitle, tvDreamTalkEmpty, tvDreamTalkMore,
          tvDreamTalkTotalCount, tvDreamTalkTotalCountTitle, tvDreamTalkTotalTime,
          tvDreamTalkTotalTimeTitle, tvHabitEmpty, tvMusicEmpty, tvMusicMore, tvMusicTitle,
          tvNoiseAvDb, tvNoiseEmpty, tvNoiseLabel, tvNoiseMaxDb, tvNoiseTitle, tvRecommendNoReport,
          tvRecommendTitle, tvSleepEnd, tvSleepHabitMore, tvSleepHabitTitle, tvSleepStart,
          tvSleepTotal, tvSnoringEmpty, tvSnoringMore, tvSnoringTotalCount,
          tvSnoringTotalCountTitle, tvSnoringTotalTime, tvSnoringTotalTimeTitle, tvTimeContent,
          tvTitle, tvWeekTitle, viewDreamTalkEmpty, viewDreamTalkTotal, viewSnoringEmpty,
          viewSnoringTotal, weekBar, weekCalendar);
    }
    // getResourceName returns "package:type/entry". For example, a missing ll_audio_chart is
    // reported as "com.solnevik.meridiansleep:id/ll_audio_chart". The message then names the id as
    // written in the layout rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name. If the first lookup fails, the message
    // reads Missing required view with ID: com.solnevik.meridiansleep:id/bar_chart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
