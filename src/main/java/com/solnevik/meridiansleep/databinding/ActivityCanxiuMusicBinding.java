/*
 * Binds the activity_canxiu_music layout to a RecyclerView and a CustomToolBar under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which finds both views by
 * ID and throws a NullPointerException naming the first missing one.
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

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;

public final class ActivityCanxiuMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CustomToolBar toobar;

  private ActivityCanxiuMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull CustomToolBar toobar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toobar = toobar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCanxiuMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCanxiuMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always gets the layout root; addView attaches afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_canxiu_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCanxiuMusicBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the absent view's ID.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only after recycler is found, so a layout missing both views reports recycler.
      id = R.id.toobar;
      CustomToolBar toobar = ViewBindings.findChildViewById(rootView, id);
      if (toobar == null) {
        break missingId;
      }

      return new ActivityCanxiuMusicBinding((ConstraintLayout) rootView, recycler, toobar);
    }
    // Builds the message from the resource name, e.g. <package>:id/toobar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
