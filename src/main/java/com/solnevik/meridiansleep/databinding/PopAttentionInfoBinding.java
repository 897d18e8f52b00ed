/*
 * Binds the pop_attention_info layout to four typed children: pagView, rl, scView and title. They
 * sit under a ConstraintLayout root. The inflate overloads build the view tree and pass its root
 * to bind. bind checks each child in the order listed and constructs the binding only after all
 * four are found. Otherwise it throws with the resource name of the first id that is missing.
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
import com.solnevik.meridiansleep.view.FTextView;
import com.solnevik.meridiansleep.view.PullToShowViewGroup;

import org.libpag.PAGView;

public final class PopAttentionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final PullToShowViewGroup scView;

  @NonNull
  public final FTextView title;

  /**
   * Private, so a binding with a null child cannot be built from outside; bind supplies only
   * checked views.
   */
  private PopAttentionInfoBinding(@NonNull ConstraintLayout rootView, @NonNull PAGView pagView,
      @NonNull RecyclerView rl, @NonNull PullToShowViewGroup scView, @NonNull FTextView title) {
    this.rootView = rootView;
    this.pagView = pagView;
    this.rl = rl;
    this.scView = scView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAttentionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and without LayoutParams
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAttentionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that inflate returns the layout root for bind; the parent, if
    // given, still decides the root's LayoutParams.
    View root = inflater.inflate(R.layout.pop_attention_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAttentionInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Example: if sc_view is absent, pagView and rl are found first, then the break leaves id =
    // R.id.sc_view for the message below.
    missingId: {
      id = R.id.pagView;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.sc_view;
      PullToShowViewGroup scView = ViewBindings.findChildViewById(rootView, id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.title;
      FTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root element; another root type throws ClassCastException.
      return new PopAttentionInfoBinding((ConstraintLayout) rootView, pagView, rl, scView, title);
    }
    // Only failed lookups reach this point; a successful bind has already returned inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
