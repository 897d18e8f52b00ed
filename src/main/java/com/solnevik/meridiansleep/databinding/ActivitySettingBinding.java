/*
 * Gives typed, non-null access to the views of the activity_setting layout. Both inflate overloads
 * build the view tree from that layout and hand its root to bind. bind looks up each required
 * child by id in a fixed order. It then either returns a holder whose public final fields point at
 * those children, or throws NullPointerException naming the first id it could not find. The holder
 * keeps only these references, and getRoot returns the same view bind received, cast to
 * ConstraintLayout.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineAds;

  @NonNull
  public final LinearLayout llAdsSetting;

  @NonNull
  public final LinearLayout llLoginOut;

  @NonNull
  public final LinearLayout llShiyong;

  @NonNull
  public final LinearLayout llYinsi;

  @NonNull
  public final LinearLayout llZhuxiao;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View lineAds,
      @NonNull LinearLayout llAdsSetting, @NonNull LinearLayout llLoginOut,
      @NonNull LinearLayout llShiyong, @NonNull LinearLayout llYinsi, @NonNull LinearLayout llZhuxiao,
      @NonNull CustomToolBar titleBar, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.lineAds = lineAds;
    this.llAdsSetting = llAdsSetting;
    this.llLoginOut = llLoginOut;
    this.llShiyong = llShiyong;
    this.llYinsi = llYinsi;
    this.llZhuxiao = llZhuxiao;
    this.titleBar = titleBar;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
   * itself, for example through setContentView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be generated from it, but attaching is forced off.
    // Attaching happens on the next line instead, so bind always receives the layout's own root
    // rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. A view of another type that still
   * contains all eight children passes the lookups and then fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the constructor call. The code
    // after the block therefore runs only for a missing view, and id still holds that view's id.
    missingId: {
      id = R.id.line_ads;
      View lineAds = ViewBindings.findChildViewById(rootView, id);
      if (lineAds == null) {
        break missingId;
      }

      id = R.id.ll_ads_setting;
      LinearLayout llAdsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAdsSetting == null) {
        break missingId;
      }

      // Example: if ll_login_out is absent, the two lookups above succeed, id becomes
      // R.id.ll_login_out, and the exception names it; the later ids are never tried.
      id = R.id.ll_login_out;
      LinearLayout llLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOut == null) {
        break missingId;
      }

      id = R.id.ll_shiyong;
      LinearLayout llShiyong = ViewBindings.findChildViewById(rootView, id);
      if (llShiyong == null) {
        break missingId;
      }

      id = R.id.ll_yinsi;
      LinearLayout llYinsi = ViewBindings.findChildViewById(rootView, id);
      if (llYinsi == null) {
        break missingId;
      }

      id = R.id.ll_zhuxiao;
      LinearLayout llZhuxiao = ViewBindings.findChildViewById(rootView, id);
      if (llZhuxiao == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new ActivitySettingBinding((ConstraintLayout) rootView, lineAds, llAdsSetting,
          llLoginOut, llShiyong, llYinsi, llZhuxiao, titleBar, tvAppVersion);
    }
    // getResourceName gives the full package:type/entry name, so a failure on the first lookup
    // yields a message ending in id/line_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
