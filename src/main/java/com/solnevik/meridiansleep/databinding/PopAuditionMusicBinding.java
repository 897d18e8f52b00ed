/*
 * Binds the pop_audition_music layout to ten typed fields under a LinearLayout root. Nine of them
 * are looked up by id. The tenth, outContainer, is the root itself, so it needs no lookup and can
 * never be reported missing. inflate builds the tree and passes its root to bind, which checks the
 * nine ids in field order and then calls the private constructor. Every field is final and set
 * once. getRoot and outContainer return the same object.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;
import com.zhouyou.view.seekbar.SignSeekBar;

public final class PopAuditionMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FTextView ftMusicName;

  @NonNull
  public final FTextView ftNote;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivOpenMusic;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final LinearLayout llPlayOrPause;

  /**
   * Holds the same view as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout outContainer;

  @NonNull
  public final SignSeekBar seekbarMusic;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private; bind passes rootView twice, once as the root and once as outContainer.
   */
  private PopAuditionMusicBinding(@NonNull LinearLayout rootView, @NonNull FTextView ftMusicName,
      @NonNull FTextView ftNote, @NonNull ImageView ivFlag, @NonNull ImageView ivOpenMusic,
      @NonNull ImageView ivPlayOrPause, @NonNull LinearLayout llPlayOrPause,
      @NonNull LinearLayout outContainer, @NonNull SignSeekBar seekbarMusic,
      @NonNull TextView tvPlayTime, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ftMusicName = ftMusicName;
    this.ftNote = ftNote;
    this.ivFlag = ivFlag;
    this.ivOpenMusic = ivOpenMusic;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llPlayOrPause = llPlayOrPause;
    this.outContainer = outContainer;
    this.seekbarMusic = seekbarMusic;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAuditionMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and has no
    // parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAuditionMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root, not the parent, is handed to bind; a given
    // parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.pop_audition_music, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAuditionMusicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookup order decides which id is reported. For example, if both iv_flag and tv_play_time
    // were missing, the break after iv_flag leaves id = R.id.iv_flag.
    missingId: {
      id = R.id.ft_music_name;
      FTextView ftMusicName = ViewBindings.findChildViewById(rootView, id);
      if (ftMusicName == null) {
        break missingId;
      }

      id = R.id.ft_note;
      FTextView ftNote = ViewBindings.findChildViewById(rootView, id);
      if (ftNote == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_open_music;
      ImageView ivOpenMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenMusic == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.ll_play_or_pause;
      LinearLayout llPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (llPlayOrPause == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById skips the view it is given, so
      // searching for the root's own id would never find it. This cast also throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout outContainer = (LinearLayout) rootView;

      id = R.id.seekbar_music;
      SignSeekBar seekbarMusic = ViewBindings.findChildViewById(rootView, id);
      if (seekbarMusic == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The second cast targets the same object as outContainer and so succeeds whenever the
      // earlier cast did.
      return new PopAuditionMusicBinding((LinearLayout) rootView, ftMusicName, ftNote, ivFlag,
          ivOpenMusic, ivPlayOrPause, llPlayOrPause, outContainer, seekbarMusic, tvPlayTime,
          tvTotalTime);
    }
    // Runs only after a break, when id holds one of the nine looked-up ids; outContainer's id is
    // never involved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
