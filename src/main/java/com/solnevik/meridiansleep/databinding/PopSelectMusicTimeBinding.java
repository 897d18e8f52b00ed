/*
 * Binds the pop_select_music_time layout: a ConstraintLayout root holding two NumberWheelView
 * widgets, an ImageButton, a RelativeLayout, a plain View, an ImageView and an FTextView. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves all seven children
 * in declaration order before calling the private constructor, so no field of a binding is ever
 * null. The first child not found ends bind with a NullPointerException naming its resource.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopSelectMusicTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind takes whatever view class sits under R.id.line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageButton switchCountDown;

  @NonNull
  public final RelativeLayout timeContainer;

  /**
   * Filled from R.id.time_hour; timeMinute below comes from R.id.time_minute.
   */
  @NonNull
  public final NumberWheelView timeHour;

  @NonNull
  public final NumberWheelView timeMinute;

  /**
   * An ImageView even though named with a tv prefix; the view under R.id.tv_close is assigned as
   * ImageView, so another class there fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final FTextView tvNote;

  private PopSelectMusicTimeBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull ImageButton switchCountDown, @NonNull RelativeLayout timeContainer,
      @NonNull NumberWheelView timeHour, @NonNull NumberWheelView timeMinute,
      @NonNull ImageView tvClose, @NonNull FTextView tvNote) {
    this.rootView = rootView;
    this.line = line;
    this.switchCountDown = switchCountDown;
    this.timeContainer = timeContainer;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.tvClose = tvClose;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectMusicTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the layout root, then adds it to parent only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PopSelectMusicTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_music_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectMusicTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // If time_minute is missing, line, switch_count_down, time_container and time_hour were found
    // first, and the message names time_minute.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.switch_count_down;
      ImageButton switchCountDown = ViewBindings.findChildViewById(rootView, id);
      if (switchCountDown == null) {
        break missingId;
      }

      id = R.id.time_container;
      RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_hour;
      NumberWheelView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_minute;
      NumberWheelView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_note;
      FTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all seven views are found; the cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new PopSelectMusicTimeBinding((ConstraintLayout) rootView, line, switchCountDown,
          timeContainer, timeHour, timeMinute, tvClose, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
