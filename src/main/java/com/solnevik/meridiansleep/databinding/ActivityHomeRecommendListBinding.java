/*
 * Binds the four child views of the activity_home_recommend_list layout into final fields of one
 * object: a RecyclerView, a custom toolbar, an FTextView and a ViewPager2. Both inflate methods
 * inflate the layout and then call bind. bind checks the views one by one and builds the binding
 * only if all four exist; otherwise it throws, naming the first missing ID.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityHomeRecommendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerClassify;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvTips;

  @NonNull
  public final ViewPager2 vp2Content;

  private ActivityHomeRecommendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerClassify, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvTips, @NonNull ViewPager2 vp2Content) {
    this.rootView = rootView;
    this.recyclerClassify = recyclerClassify;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
    this.vp2Content = vp2Content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent. The
    // root is added afterwards only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_home_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeRecommendListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup returns null and breaks here, id is the
    // ID that was missing. For example, a missing tv_tips leaves id at R.id.tv_tips, and
    // vp2_content is never searched.
    missingId: {
      id = R.id.recycler_classify;
      RecyclerView recyclerClassify = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClassify == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      FTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vp2_content;
      ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vp2Content == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new ActivityHomeRecommendListBinding((ConstraintLayout) rootView, recyclerClassify,
          titleBar, tvTips, vp2Content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
