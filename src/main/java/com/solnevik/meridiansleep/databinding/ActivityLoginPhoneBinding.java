/*
 * Binds the activity_login_phone layout, a ConstraintLayout root with seven named descendant
 * views, to final fields. inflate creates the tree and calls bind, which fetches each view by id
 * in declaration order and passes them to the private constructor only if none is missing.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.CustomToolBar;
import com.solnevik.meridiansleep.view.FTextView;

/**
 * Every field is final and set once in the constructor, so the binding keeps the views found when
 * bind ran.
 */
public final class ActivityLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final ImageView ivLastPhoneFlag;

  @NonNull
  public final LinearLayout llPhoneLogin;

  @NonNull
  public final CustomToolBar titleBar;

  @NonNull
  public final FTextView tvGetCode;

  @NonNull
  public final FTextView tvLoginPhone;

  /**
   * Receives views bind has already confirmed exist.
   */
  private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtCode,
      @NonNull EditText edtPhone, @NonNull ImageView ivLastPhoneFlag,
      @NonNull LinearLayout llPhoneLogin, @NonNull CustomToolBar titleBar,
      @NonNull FTextView tvGetCode, @NonNull FTextView tvLoginPhone) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.ivLastPhoneFlag = ivLastPhoneFlag;
    this.llPhoneLogin = llPhoneLogin;
    this.titleBar = titleBar;
    this.tvGetCode = tvGetCode;
    this.tvLoginPhone = tvLoginPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached; the caller places getRoot into the view hierarchy.
   */
  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the layout params, while attach stays false here.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and no parent this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the cast before the constructor assumes it.
   */
  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checks run in field order, so if edt_code and tv_get_code are both absent the message names
    // edt_code.
    missingId: {
      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.iv_last_phone_flag;
      ImageView ivLastPhoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLastPhoneFlag == null) {
        break missingId;
      }

      id = R.id.ll_phone_login;
      LinearLayout llPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLogin == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      FTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      FTextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      // Only reached once all seven lookups succeeded.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, edtCode, edtPhone,
          ivLastPhoneFlag, llPhoneLogin, titleBar, tvGetCode, tvLoginPhone);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
