/*
 * Inflates or wraps the item_music_collection_tab layout and keeps typed references to its
 * RelativeLayout root and one FTextView. clMusicContainer is the root itself, cast rather than
 * searched for, so tv_content is the only lookup that can fail.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemMusicCollectionTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout object as rootView and the value of getRoot.
   */
  @NonNull
  public final RelativeLayout clMusicContainer;

  @NonNull
  public final FTextView tvContent;

  private ItemMusicCollectionTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clMusicContainer, @NonNull FTextView tvContent) {
    this.rootView = rootView;
    this.clMusicContainer = clMusicContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicCollectionTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicCollectionTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching happens through addView below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_music_collection_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicCollectionTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before tv_content is
      // searched.
      RelativeLayout clMusicContainer = (RelativeLayout) rootView;

      id = R.id.tv_content;
      FTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemMusicCollectionTabBinding((RelativeLayout) rootView, clMusicContainer,
          tvContent);
    }
    // Reached only when tv_content is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
