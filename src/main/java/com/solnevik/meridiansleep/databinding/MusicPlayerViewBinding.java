/*
 * Connects the music_player_view layout to typed fields. The inflate overloads build the tree from
 * R.layout.music_player_view and both end in bind. bind finds eight required children under the
 * ConstraintLayout root and passes them, with the root, to the private constructor. Every instance
 * therefore comes from a tree that held all eight ids. The fields are final and set once, and
 * getRoot returns the same view that was given to bind.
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

import cn.iwgang.countdownview.CountdownView;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class MusicPlayerViewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView cdMusicCountDown;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMusicCountDown;

  @NonNull
  public final ImageView ivMusicPlayModel;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivSaveList;

  @NonNull
  public final FTextView tvMusicName;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has succeeded.
   */
  private MusicPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView cdMusicCountDown, @NonNull ImageView ivMore,
      @NonNull ImageView ivMusicCountDown, @NonNull ImageView ivMusicPlayModel,
      @NonNull ImageView ivPlayBtn, @NonNull ImageView ivSaveList, @NonNull FTextView tvMusicName,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cdMusicCountDown = cdMusicCountDown;
    this.ivMore = ivMore;
    this.ivMusicCountDown = ivMusicCountDown;
    this.ivMusicPlayModel = ivMusicPlayModel;
    this.ivPlayBtn = ivPlayBtn;
    this.ivSaveList = ivSaveList;
    this.tvMusicName = tvMusicName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and receives no LayoutParams
    // generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given. The parent still shapes the root's
    // LayoutParams, and the call returns the layout's own root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.music_player_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view being sought.
    // Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.cd_music_count_down;
      CountdownView cdMusicCountDown = ViewBindings.findChildViewById(rootView, id);
      if (cdMusicCountDown == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_music_count_down;
      ImageView ivMusicCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCountDown == null) {
        break missingId;
      }

      id = R.id.iv_music_play_model;
      ImageView ivMusicPlayModel = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicPlayModel == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.iv_save_list;
      ImageView ivSaveList = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveList == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      FTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new MusicPlayerViewBinding((ConstraintLayout) rootView, cdMusicCountDown, ivMore,
          ivMusicCountDown, ivMusicPlayModel, ivPlayBtn, ivSaveList, tvMusicName, tvProgress);
    }
    // Example: a tree without iv_more breaks out with id = R.id.iv_more, so the message carries
    // that id's full resource name, ending in id/iv_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
