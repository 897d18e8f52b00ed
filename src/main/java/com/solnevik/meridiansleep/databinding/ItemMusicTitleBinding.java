/*
 * Binds the item_music_title layout to a holder exposing its root container, one image view and
 * two FTextView titles. inflate creates the view tree, attaching it to the parent only on request,
 * and then calls bind. bind checks the three child ids in order and throws NullPointerException
 * naming the first one absent. A successful bind yields fields that all belong to the same root.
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

public final class ItemMusicTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root cast to ConstraintLayout here, so this is the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clMusicContainer;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final FTextView title1;

  @NonNull
  public final FTextView title2;

  private ItemMusicTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMusicContainer, @NonNull ImageView ivRecommend,
      @NonNull FTextView title1, @NonNull FTextView title2) {
    this.rootView = rootView;
    this.clMusicContainer = clMusicContainer;
    this.ivRecommend = ivRecommend;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left false in this call, so the returned root is the inflated layout's
    // top view. The optional addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_music_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicTitleBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    missingId: {
      // Fails with ClassCastException when the passed view is not a ConstraintLayout.
      ConstraintLayout clMusicContainer = (ConstraintLayout) rootView;

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.title_1;
      // The found view is cast to FTextView on assignment, so a plain view with this id would fail
      // here rather than at the null check.
      FTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      FTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views.
      return new ItemMusicTitleBinding((ConstraintLayout) rootView, clMusicContainer, ivRecommend,
          title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
