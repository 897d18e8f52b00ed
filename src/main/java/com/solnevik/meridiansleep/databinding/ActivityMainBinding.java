/*
 * Binds the activity_main layout, whose root is a RelativeLayout, to fifteen typed fields. The
 * fields come in four groups of container, icon and text (help, main, mine, sleep), followed by
 * rlNav, viewTabBg and vp2Content. inflate builds the tree, optionally adds it to a parent, and
 * hands the root to bind. bind fetches each id in declaration order and constructs the binding
 * only if every one was found. Otherwise it throws a NullPointerException naming the first missing
 * id, so the fields of any binding it returns are all set.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * getRoot exposes this root as a RelativeLayout, unlike the ConstraintLayout roots in the other
   * bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of four parallel groups; each group's container, icon and text are looked up in that
   * order inside bind.
   */
  @NonNull
  public final LinearLayout navigationHelp;

  @NonNull
  public final ImageView navigationHelpIv;

  @NonNull
  public final FTextView navigationHelpTv;

  @NonNull
  public final LinearLayout navigationMain;

  @NonNull
  public final ImageView navigationMainIv;

  @NonNull
  public final FTextView navigationMainTv;

  @NonNull
  public final LinearLayout navigationMine;

  @NonNull
  public final ImageView navigationMineIv;

  @NonNull
  public final FTextView navigationMineTv;

  @NonNull
  public final LinearLayout navigationSleep;

  @NonNull
  public final ImageView navigationSleepIv;

  @NonNull
  public final FTextView navigationSleepTv;

  @NonNull
  public final RelativeLayout rlNav;

  /**
   * Declared as plain View, so the layout may use any view type for this id without failing the
   * lookup's assignment.
   */
  @NonNull
  public final View viewTabBg;

  /**
   * Typed as ViewPager2, so the layout's view with id vp2_content must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final ViewPager2 vp2Content;

  /**
   * Takes the root plus all fifteen views in the same order bind finds them; it stores them
   * without checking.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout navigationHelp, @NonNull ImageView navigationHelpIv,
      @NonNull FTextView navigationHelpTv, @NonNull LinearLayout navigationMain,
      @NonNull ImageView navigationMainIv, @NonNull FTextView navigationMainTv,
      @NonNull LinearLayout navigationMine, @NonNull ImageView navigationMineIv,
      @NonNull FTextView navigationMineTv, @NonNull LinearLayout navigationSleep,
      @NonNull ImageView navigationSleepIv, @NonNull FTextView navigationSleepTv,
      @NonNull RelativeLayout rlNav, @NonNull View viewTabBg, @NonNull ViewPager2 vp2Content) {
    this.rootView = rootView;
    this.navigationHelp = navigationHelp;
    this.navigationHelpIv = navigationHelpIv;
    this.navigationHelpTv = navigationHelpTv;
    this.navigationMain = navigationMain;
    this.navigationMainIv = navigationMainIv;
    this.navigationMainTv = navigationMainTv;
    this.navigationMine = navigationMine;
    this.navigationMineIv = navigationMineIv;
    this.navigationMineTv = navigationMineTv;
    this.navigationSleep = navigationSleep;
    this.navigationSleepIv = navigationSleepIv;
    this.navigationSleepTv = navigationSleepTv;
    this.rlNav = rlNav;
    this.viewTabBg = viewTabBg;
    this.vp2Content = vp2Content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving placement of getRoot to the caller.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root suitable layout params;
    // attachment is left to addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw after the root may already have been attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree containing these ids, but rootView must be a RelativeLayout or the cast
   * before the constructor throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A break from any check jumps past the return to the throw, with id left at the failing
    // lookup; with navigation_mine_iv and rl_nav both absent, navigation_mine_iv is reported
    // because it comes first.
    missingId: {
      id = R.id.navigation_help;
      LinearLayout navigationHelp = ViewBindings.findChildViewById(rootView, id);
      if (navigationHelp == null) {
        break missingId;
      }

      id = R.id.navigation_help_iv;
      ImageView navigationHelpIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationHelpIv == null) {
        break missingId;
      }

      id = R.id.navigation_help_tv;
      FTextView navigationHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationHelpTv == null) {
        break missingId;
      }

      id = R.id.navigation_main;
      LinearLayout navigationMain = ViewBindings.findChildViewById(rootView, id);
      if (navigationMain == null) {
        break missingId;
      }

      id = R.id.navigation_main_iv;
      ImageView navigationMainIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainIv == null) {
        break missingId;
      }

      id = R.id.navigation_main_tv;
      FTextView navigationMainTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainTv == null) {
        break missingId;
      }

      id = R.id.navigation_mine;
      LinearLayout navigationMine = ViewBindings.findChildViewById(rootView, id);
      if (navigationMine == null) {
        break missingId;
      }

      id = R.id.navigation_mine_iv;
      ImageView navigationMineIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMineIv == null) {
        break missingId;
      }

      id = R.id.navigation_mine_tv;
      FTextView navigationMineTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMineTv == null) {
        break missingId;
      }

      id = R.id.navigation_sleep;
      LinearLayout navigationSleep = ViewBindings.findChildViewById(rootView, id);
      if (navigationSleep == null) {
        break missingId;
      }

      id = R.id.navigation_sleep_iv;
      ImageView navigationSleepIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationSleepIv == null) {
        break missingId;
      }

      id = R.id.navigation_sleep_tv;
      FTextView navigationSleepTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationSleepTv == null) {
        break missingId;
      }

      id = R.id.rl_nav;
      RelativeLayout rlNav = ViewBindings.findChildViewById(rootView, id);
      if (rlNav == null) {
        break missingId;
      }

      id = R.id.view_tab_bg;
      View viewTabBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTabBg == null) {
        break missingId;
      }

      id = R.id.vp2_content;
      ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vp2Content == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded by this point, so every argument is non-null.
      return new ActivityMainBinding((RelativeLayout) rootView, navigationHelp, navigationHelpIv,
          navigationHelpTv, navigationMain, navigationMainIv, navigationMainTv, navigationMine,
          navigationMineIv, navigationMineTv, navigationSleep, navigationSleepIv, navigationSleepTv,
          rlNav, viewTabBg, vp2Content);
    }
    // getResourceName maps the failing numeric id to its resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
