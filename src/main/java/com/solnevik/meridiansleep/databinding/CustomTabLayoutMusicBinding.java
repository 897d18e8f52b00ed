/*
 * Gives typed access to the custom_tab_layout_music layout, whose root is a LinearLayout holding
 * an ImageView, a plain View and an FTextView. inflate builds the tree and hands its root to bind.
 * bind resolves the three children by id in order, then returns a holder or throws
 * NullPointerException naming the first missing id.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class CustomTabLayoutMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecommendFlag;

  /**
   * Typed only as View, so bind accepts any view class under line_flag.
   */
  @NonNull
  public final View lineFlag;

  @NonNull
  public final FTextView tabTextView;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private CustomTabLayoutMusicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecommendFlag, @NonNull View lineFlag, @NonNull FTextView tabTextView) {
    this.rootView = rootView;
    this.ivRecommendFlag = ivRecommendFlag;
    this.lineFlag = lineFlag;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabLayoutMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabLayoutMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off and done below, so bind receives this layout's LinearLayout root,
    // not the parent.
    View root = inflater.inflate(R.layout.custom_tab_layout_music, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabLayoutMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path with id holding the id that was not found.
    missingId: {
      id = R.id.iv_recommend_flag;
      ImageView ivRecommendFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendFlag == null) {
        break missingId;
      }

      id = R.id.line_flag;
      View lineFlag = ViewBindings.findChildViewById(rootView, id);
      if (lineFlag == null) {
        break missingId;
      }

      // This id is camel-case, unlike the snake_case ids above, so the layout must declare it with
      // exactly that spelling.
      id = R.id.tabTextView;
      FTextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new CustomTabLayoutMusicBinding((LinearLayout) rootView, ivRecommendFlag, lineFlag,
          tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
