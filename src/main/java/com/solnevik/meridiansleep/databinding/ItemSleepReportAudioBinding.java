/*
 * Wraps the item_sleep_report_audio layout: a ConstraintLayout root holding a play/pause
 * ImageView, a content ConstraintLayout, a SignSeekBar, three FTextViews and two plain Views.
 * inflate inflates the layout unattached, attaches it to the parent only on request, and hands the
 * root to bind. bind resolves eight children by id one after another. It constructs the binding
 * only when every lookup succeeds; otherwise it throws with the name of the first missing id.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;
import com.zhouyou.view.seekbar.SignSeekBar;

public final class ItemSleepReportAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayOrPause;

  /**
   * Found by id as a child of the root, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  /**
   * The view under id seekBar must be a SignSeekBar; the generic lookup result is cast to this
   * type, so any other view type fails with ClassCastException.
   */
  @NonNull
  public final SignSeekBar seekBar;

  @NonNull
  public final FTextView tvHour;

  @NonNull
  public final FTextView tvMinute;

  @NonNull
  public final FTextView tvTime;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineTop;

  private ItemSleepReportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlayOrPause, @NonNull ConstraintLayout llContentContainer,
      @NonNull SignSeekBar seekBar, @NonNull FTextView tvHour, @NonNull FTextView tvMinute,
      @NonNull FTextView tvTime, @NonNull View viewLine, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llContentContainer = llContentContainer;
    this.seekBar = seekBar;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepReportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepReportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own root view, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_sleep_report_audio, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepReportAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The ids mix naming styles, with seekBar and viewLine beside snake_case ones; each R.id
      // here must match the layout exactly.
      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SignSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      FTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      FTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_time;
      FTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // All eight lookups succeeded, so each field is non-null.
      return new ItemSleepReportAudioBinding((ConstraintLayout) rootView, ivPlayOrPause,
          llContentContainer, seekBar, tvHour, tvMinute, tvTime, viewLine, viewLineTop);
    }
    // id still holds the failed lookup's id; for example, it is view_line_top if only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
