/*
 * Wraps the item_sleep_report_recommend layout, whose root is a LinearLayout holding an FTextView
 * and a TextView. inflate inflates the layout unattached, optionally attaches it to the parent,
 * and calls bind. bind looks up tv_name and then tv_no, and throws naming the first one not found.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemSleepReportRecommendBinding implements ViewBinding {
  /**
   * Unlike the other item bindings here, the root is a LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FTextView tvName;

  @NonNull
  public final TextView tvNo;

  private ItemSleepReportRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull FTextView tvName, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepReportRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepReportRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_sleep_report_recommend, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepReportRecommendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_name;
      FTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      // Casts to LinearLayout, so a layout root of any other type throws ClassCastException.
      return new ItemSleepReportRecommendBinding((LinearLayout) rootView, tvName, tvNo);
    }
    // id is tv_name or tv_no, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
