/*
 * Gives typed access to the view_notify_big_play layout, whose root is a RelativeLayout with three
 * required children looked up by ID. Inflation builds the layout and passes its root to bind. bind
 * checks the children in order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first one it could not find.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;

public final class ViewNotifyBigPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNotifyPlayOrPause;

  @NonNull
  public final RelativeLayout llCustomButton;

  @NonNull
  public final TextView txtNotifySongName;

  private ViewNotifyBigPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgNotifyPlayOrPause, @NonNull RelativeLayout llCustomButton,
      @NonNull TextView txtNotifySongName) {
    this.rootView = rootView;
    this.imgNotifyPlayOrPause = imgNotifyPlayOrPause;
    this.llCustomButton = llCustomButton;
    this.txtNotifySongName = txtNotifySongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotifyBigPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyBigPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root by hand keeps bind working on the inflated layout root; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_notify_big_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyBigPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces nested ifs, and each failed lookup breaks out with id set to
    // that view's ID.
    missingId: {
      id = R.id.img_notifyPlayOrPause;
      ImageView imgNotifyPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgNotifyPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_custom_button;
      RelativeLayout llCustomButton = ViewBindings.findChildViewById(rootView, id);
      if (llCustomButton == null) {
        break missingId;
      }

      id = R.id.txt_notifySongName;
      TextView txtNotifySongName = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifySongName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so the layout's root element must be one or a
      // ClassCastException follows.
      return new ViewNotifyBigPlayBinding((RelativeLayout) rootView, imgNotifyPlayOrPause,
          llCustomButton, txtNotifySongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message ends in the full resource name, such as
    // "com.solnevik.meridiansleep:id/txt_notifySongName".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
