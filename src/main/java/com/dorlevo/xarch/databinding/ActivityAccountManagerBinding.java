/*
 * Holds the account-manager screen's views, found in the inflated layout: an avatar, a navigation
 * bar, and phone, user id, time and name texts. inflate builds the tree from
 * R.layout.activity_account_manager and passes it to bind, which checks the six ids in the order
 * ivAvatar, navigation_bar, tvPhoneNumber, tvUserId, tvUserTime, tvUsername. A missing id ends the
 * search and raises a NullPointerException naming it. Later ids are not checked, so only the first
 * gap is reported.
 */
package com.dorlevo.xarch.databinding;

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

import com.dorlevo.xarch.R;
import com.dorlevo.xarch.widget.NavigationView;

public final class ActivityAccountManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserTime;

  @NonNull
  public final TextView tvUsername;

  private ActivityAccountManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull NavigationView navigationBar,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvUserId, @NonNull TextView tvUserTime,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.navigationBar = navigationBar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserId = tvUserId;
    this.tvUserTime = tvUserTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the returned view is the layout root, not the
    // parent; bind relies on that.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if tvUserId is absent, the block breaks with id equal to R.id.tvUserId, and
    // tvUserTime and tvUsername are never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserTime;
      TextView tvUserTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTime == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, so every public field is non-null; the root cast
      // requires a LinearLayout top element.
      return new ActivityAccountManagerBinding((LinearLayout) rootView, ivAvatar, navigationBar,
          tvPhoneNumber, tvUserId, tvUserTime, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
