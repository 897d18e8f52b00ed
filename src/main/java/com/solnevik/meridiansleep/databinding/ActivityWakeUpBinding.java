/*
 * Gives typed, non-null access to eleven views of the activity_wake_up layout: image buttons, two
 * nested ConstraintLayouts, a SignSeekBar, a CustomToolBar and four text views. Both inflate
 * overloads build the tree and pass its root to bind. bind resolves every child by id in a fixed
 * order and either builds the holder or throws NullPointerException naming the first id it could
 * not find. The holder keeps only these final references; getRoot returns the root bind received,
 * cast to ConstraintLayout.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;
import com.zhouyou.view.seekbar.SignSeekBar;

public final class ActivityWakeUpBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMusicList;

  @NonNull
  public final ImageView ivMusicLoop;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final ConstraintLayout llMusicContainer;

  @NonNull
  public final ConstraintLayout llNameContainer;

  /**
   * If the view under seekbar_music is not a SignSeekBar, the typed assignment in bind throws
   * ClassCastException, not the NullPointerException used for missing views; the same holds for
   * every typed field here.
   */
  @NonNull
  public final SignSeekBar seekbarMusic;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvMusicClassify;

  @NonNull
  public final FTextView tvMusicName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so instances are made only by bind once all eleven children have been found.
   */
  private ActivityWakeUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMusicList,
      @NonNull ImageView ivMusicLoop, @NonNull ImageView ivPlayOrPause,
      @NonNull ConstraintLayout llMusicContainer, @NonNull ConstraintLayout llNameContainer,
      @NonNull SignSeekBar seekbarMusic, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvMusicClassify, @NonNull FTextView tvMusicName,
      @NonNull TextView tvPlayTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivMusicList = ivMusicList;
    this.ivMusicLoop = ivMusicLoop;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llMusicContainer = llMusicContainer;
    this.llNameContainer = llNameContainer;
    this.seekbarMusic = seekbarMusic;
    this.titleBar = titleBar;
    this.tvMusicClassify = tvMusicClassify;
    this.tvMusicName = tvMusicName;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller adds getRoot to the hierarchy.
   */
  @NonNull
  public static ActivityWakeUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWakeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params, but attaching is done separately below so bind
    // receives this layout's root instead of the parent.
    View root = inflater.inflate(R.layout.activity_wake_up, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, since it is cast when the holder is
   * built.
   */
  @NonNull
  public static ActivityWakeUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks to the error path after this block, leaving id set to the child
    // that was not found.
    missingId: {
      id = R.id.iv_music_list;
      ImageView ivMusicList = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicList == null) {
        break missingId;
      }

      id = R.id.iv_music_loop;
      ImageView ivMusicLoop = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicLoop == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      ConstraintLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_name_container;
      ConstraintLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      // Example: if seekbar_music is absent, the five lookups above succeed, id becomes
      // R.id.seekbar_music, and the five later ids are never searched.
      id = R.id.seekbar_music;
      SignSeekBar seekbarMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_music_classify;
      FTextView tvMusicClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicClassify == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // Last check: reaching it means the ten earlier views were found, so a failure here can only
      // report tv_total_time.
      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; a root of another type fails the cast
      // with ClassCastException.
      return new ActivityWakeUpBinding((ConstraintLayout) rootView, ivMusicList, ivMusicLoop,
          ivPlayOrPause, llMusicContainer, llNameContainer, seekbarMusic, titleBar, tvMusicClassify,
          tvMusicName, tvPlayTime, tvTotalTime);
    }
    // Builds the message from the full package:type/entry resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
