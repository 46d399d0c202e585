/*
 * Binds the account-bind layout: inflate creates the view tree and bind collects the navigation
 * bar, the phone-number and WeChat rows, and the operate and phone-number texts from it. Lookups
 * run in a fixed order and stop at the first absent id, whose resource name is thrown in a
 * NullPointerException. Otherwise all five views and the root go into final fields.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;
import com.dorlevo.xarch.widget.NavigationView;

public final class ActivityAccountBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final LinearLayout phoneNumberBind;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final LinearLayout wechatBind;

  private ActivityAccountBindBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView navigationBar, @NonNull LinearLayout phoneNumberBind,
      @NonNull TextView tvOperate, @NonNull TextView tvPhoneNumber,
      @NonNull LinearLayout wechatBind) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.phoneNumberBind = phoneNumberBind;
    this.tvOperate = tvOperate;
    this.tvPhoneNumber = tvPhoneNumber;
    this.wechatBind = wechatBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the tree is added to it only when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_account_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // break missingId skips the constructor call and lands on the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.phoneNumberBind;
      LinearLayout phoneNumberBind = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberBind == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.wechatBind;
      LinearLayout wechatBind = ViewBindings.findChildViewById(rootView, id);
      if (wechatBind == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type fails with
      // ClassCastException.
      return new ActivityAccountBindBinding((LinearLayout) rootView, navigationBar,
          phoneNumberBind, tvOperate, tvPhoneNumber, wechatBind);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/wechatBind when that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
