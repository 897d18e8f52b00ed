/*
 * Binds the two views of the fragment_five layout, a TabLayout and a ViewPager2, to typed fields.
 * inflate builds the tree and calls bind. bind looks up tab_layout and then vp2_album_content
 * under the root and throws on the first one that is missing, so a returned binding always holds
 * both views.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solnevik.meridiansleep.R;

public final class FragmentFiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vp2AlbumContent;

  private FragmentFiveBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vp2AlbumContent) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vp2AlbumContent = vp2AlbumContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; the view is added to it before bind checks
   * the ids.
   */
  @NonNull
  public static FragmentFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so if both views are missing, the exception names tab_layout,
    // because the block is left before vp2_album_content is tried.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp2_album_content;
      ViewPager2 vp2AlbumContent = ViewBindings.findChildViewById(rootView, id);
      if (vp2AlbumContent == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast throws ClassCastException if the layout's
      // root is some other type.
      return new FragmentFiveBinding((ConstraintLayout) rootView, tabLayout, vp2AlbumContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
