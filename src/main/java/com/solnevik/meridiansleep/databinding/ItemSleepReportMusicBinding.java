/*
 * Wraps the item_sleep_report_music layout, a ConstraintLayout root with two ImageViews, two
 * TextViews and an FTextView. inflate inflates the layout unattached, optionally adds the root to
 * the parent, and calls bind. bind resolves the children by id in order and throws on the first
 * missing one. llContentContainer is not looked up, because it is the root itself.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemSleepReportMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivPlayOrPause;

  /**
   * Same object as rootView, assigned in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  /**
   * tvNo and tvTime are plain TextViews while tvTitle is an FTextView, and the layout's view types
   * must match these.
   */
  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FTextView tvTitle;

  private ItemSleepReportMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFav, @NonNull ImageView ivPlayOrPause,
      @NonNull ConstraintLayout llContentContainer, @NonNull TextView tvNo, @NonNull TextView tvTime,
      @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivFav = ivFav;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llContentContainer = llContentContainer;
    this.tvNo = tvNo;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepReportMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepReportMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sleep_report_music, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepReportMusicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookup order is iv_fav, iv_play_or_pause, tv_no, tv_time, tv_title, and the first null
      // ends the block.
      id = R.id.iv_fav;
      ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      // Taking the root cannot fail, so id stays at iv_play_or_pause here and changes only at the
      // next lookup; a root that is not a ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llContentContainer are passed as the same view.
      return new ItemSleepReportMusicBinding((ConstraintLayout) rootView, ivFav, ivPlayOrPause,
          llContentContainer, tvNo, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
