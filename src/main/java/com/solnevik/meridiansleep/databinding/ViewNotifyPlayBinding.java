/*
 * Gives typed access to the view_notify_play layout. It binds the same three child IDs with the
 * same field types as ViewNotifyBigPlayBinding, but from a different layout resource. inflate
 * builds the views and passes the root to bind, which resolves each required child and throws a
 * NullPointerException naming the first absent one rather than return a partial binding.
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

public final class ViewNotifyPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgNotifyPlayOrPause;

  @NonNull
  public final RelativeLayout llCustomButton;

  @NonNull
  public final TextView txtNotifySongName;

  private ViewNotifyPlayBinding(@NonNull RelativeLayout rootView,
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
  public static ViewNotifyPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned root as the layout's own
    // root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_notify_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyPlayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id always holds the ID being checked, so the break leaves it
    // on the first missing child.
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

      // Requires the layout's root element to be a RelativeLayout, or the cast fails.
      return new ViewNotifyPlayBinding((RelativeLayout) rootView, imgNotifyPlayOrPause,
          llCustomButton, txtNotifySongName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the full resource name, e.g. "com.solnevik.meridiansleep:id/ll_custom_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
