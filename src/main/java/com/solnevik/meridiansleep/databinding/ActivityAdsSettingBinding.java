/*
 * Binds the activity_ads_setting layout to three typed views under a ConstraintLayout root: a
 * LinearLayout, a platform Switch and a CustomToolBar. inflate builds the tree and passes its root
 * to bind, which resolves each view by ID and throws a NullPointerException naming the first
 * missing ID.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;

public final class ActivityAdsSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAdsSetting;

  @NonNull
  public final Switch switchAds;

  @NonNull
  public final CustomToolBar titleBar;

  private ActivityAdsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAdsSetting, @NonNull Switch switchAds,
      @NonNull CustomToolBar titleBar) {
    this.rootView = rootView;
    this.llAdsSetting = llAdsSetting;
    this.switchAds = switchAds;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind always receives the layout's root; addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ads_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still holding the missing view's ID.
    missingId: {
      id = R.id.ll_ads_setting;
      LinearLayout llAdsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAdsSetting == null) {
        break missingId;
      }

      id = R.id.switch_ads;
      Switch switchAds = ViewBindings.findChildViewById(rootView, id);
      if (switchAds == null) {
        break missingId;
      }

      // title_bar is the last lookup, so it is reported only when both earlier views are present.
      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAdsSettingBinding((ConstraintLayout) rootView, llAdsSetting, switchAds,
          titleBar);
    }
    // getResourceName gives the package-qualified name, e.g. <package>:id/switch_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
