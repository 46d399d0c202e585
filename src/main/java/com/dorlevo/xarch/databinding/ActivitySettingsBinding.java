/*
 * Binds the activity_settings layout: a root LinearLayout and six TextView children. inflate
 * creates the tree and hands its root to bind. bind looks the children up one by one in field
 * order and builds the binding only if every one is found. The first absent child stops the search
 * and raises a NullPointerException naming that child's resource entry.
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

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAboutUs;

  @NonNull
  public final TextView itemAccountBind;

  @NonNull
  public final TextView itemAccountManage;

  @NonNull
  public final TextView itemFeedback;

  @NonNull
  public final TextView itemVersionUpdate;

  @NonNull
  public final TextView tvLogout;

  /**
   * Private; only bind constructs instances, and only after all six lookups succeed, which is what
   * backs the NonNull annotations on the fields.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAboutUs,
      @NonNull TextView itemAccountBind, @NonNull TextView itemAccountManage,
      @NonNull TextView itemFeedback, @NonNull TextView itemVersionUpdate,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.itemAboutUs = itemAboutUs;
    this.itemAccountBind = itemAccountBind;
    this.itemAccountManage = itemAccountManage;
    this.itemFeedback = itemFeedback;
    this.itemVersionUpdate = itemVersionUpdate;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout_ attributes on the layout root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: itemAboutUs, itemAccountBind, itemAccountManage, itemFeedback,
    // itemVersionUpdate, tvLogout. Breaking out leaves id at the first one that failed.
    missingId: {
      id = R.id.itemAboutUs;
      TextView itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.itemAccountBind;
      TextView itemAccountBind = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountBind == null) {
        break missingId;
      }

      id = R.id.itemAccountManage;
      TextView itemAccountManage = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountManage == null) {
        break missingId;
      }

      id = R.id.itemFeedback;
      TextView itemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedback == null) {
        break missingId;
      }

      id = R.id.itemVersionUpdate;
      TextView itemVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (itemVersionUpdate == null) {
        break missingId;
      }

      // If only tvLogout is absent, the five earlier lookups succeed, then the break leaves id =
      // R.id.tvLogout, and the message ends in "id/tvLogout".
      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if activity_settings has a root other than
      // LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, itemAboutUs, itemAccountBind,
          itemAccountManage, itemFeedback, itemVersionUpdate, tvLogout);
    }
    // The resource name gives a readable entry name in the error instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
