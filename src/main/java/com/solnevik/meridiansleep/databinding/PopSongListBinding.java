/*
 * Binds the pop_song_list layout, whose root is a LinearLayout. inflate builds the tree, and bind
 * finds the iv_cancel FTextView, the iv_fun ImageView and the two RecyclerViews rl and tab_rl by
 * id. The public fields expose those four views to callers, and getRoot gives the LinearLayout to
 * show.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopSongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FTextView ivCancel;

  @NonNull
  public final ImageView ivFun;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final RecyclerView tabRl;

  private PopSongListBinding(@NonNull LinearLayout rootView, @NonNull FTextView ivCancel,
      @NonNull ImageView ivFun, @NonNull RecyclerView rl, @NonNull RecyclerView tabRl) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivFun = ivFun;
    this.rl = rl;
    this.tabRl = tabRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the LinearLayout root itself; a true attachToParent then calls
    // addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.pop_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSongListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The four lookups run in field order, and the first null leaves id on that view and breaks
    // out; with tab_rl missing, three lookups succeed and the message names tab_rl.
    missingId: {
      id = R.id.iv_cancel;
      FTextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_fun;
      ImageView ivFun = ViewBindings.findChildViewById(rootView, id);
      if (ivFun == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tab_rl;
      RecyclerView tabRl = ViewBindings.findChildViewById(rootView, id);
      if (tabRl == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new PopSongListBinding((LinearLayout) rootView, ivCancel, ivFun, rl, tabRl);
    }
    // The numeric id is converted to its package:type/entry resource name before the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
