/*
 * Wraps the items_story_list layout: a ConstraintLayout root, also exposed as clMusicContainer,
 * and one FTextView. inflate inflates the layout unattached, optionally adds it to the parent, and
 * passes the root to bind, which looks up only tv_content.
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

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemsStoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout clMusicContainer;

  @NonNull
  public final FTextView tvContent;

  private ItemsStoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMusicContainer, @NonNull FTextView tvContent) {
    this.rootView = rootView;
    this.clMusicContainer = clMusicContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemsStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.items_story_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsStoryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Taking the root cannot fail, but a root that is not a ConstraintLayout throws
      // ClassCastException here, before tv_content is checked.
      ConstraintLayout clMusicContainer = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      FTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemsStoryListBinding((ConstraintLayout) rootView, clMusicContainer, tvContent);
    }
    // tv_content is the only lookup that can break out, so id always names tv_content when this
    // line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
