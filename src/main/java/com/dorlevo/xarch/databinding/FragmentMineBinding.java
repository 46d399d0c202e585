/*
 * Wraps an inflated fragment_mine view tree so callers reach its twenty-two child views through
 * typed final fields instead of repeated id lookups. The inflate overloads create the tree and
 * hand it to bind. Callers can also call bind directly on a tree that was inflated elsewhere. bind
 * resolves every child once, in a fixed order, and either returns a fully populated binding or
 * throws, so no instance holds a null field. The instance keeps no other state, and getRoot
 * returns the same NestedScrollView that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorlevo.xarch.R;

/**
 * Every field is final and is set once by the private constructor, so an instance can only be
 * obtained through bind or inflate.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the supplied root to that type before storing it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnOpenVip;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout layoutBalance;

  @NonNull
  public final LinearLayout layoutCoupons;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final ConstraintLayout layoutVip;

  @NonNull
  public final LinearLayout onekey;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvCoupons;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvShareApp;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipStatus;

  @NonNull
  public final TextView tvviptime;

  @NonNull
  public final LinearLayout video;

  /**
   * Private, so every instance passes through bind, which has already checked that each argument
   * is non-null. The constructor only stores the references and does no lookups of its own.
   */
  private FragmentMineBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnOpenVip,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivVip,
      @NonNull LinearLayout layoutBalance, @NonNull LinearLayout layoutCoupons,
      @NonNull LinearLayout layoutDownload, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull ConstraintLayout layoutVip, @NonNull LinearLayout onekey, @NonNull TextView tvBalance,
      @NonNull TextView tvClearCache, @NonNull TextView tvContactService,
      @NonNull TextView tvCoupons, @NonNull TextView tvDownloads, @NonNull TextView tvFlow,
      @NonNull TextView tvSettings, @NonNull TextView tvShareApp, @NonNull TextView tvUserId,
      @NonNull TextView tvUsername, @NonNull TextView tvVipStatus, @NonNull TextView tvviptime,
      @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.btnOpenVip = btnOpenVip;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.layoutBalance = layoutBalance;
    this.layoutCoupons = layoutCoupons;
    this.layoutDownload = layoutDownload;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutVip = layoutVip;
    this.onekey = onekey;
    this.tvBalance = tvBalance;
    this.tvClearCache = tvClearCache;
    this.tvContactService = tvContactService;
    this.tvCoupons = tvCoupons;
    this.tvDownloads = tvDownloads;
    this.tvFlow = tvFlow;
    this.tvSettings = tvSettings;
    this.tvShareApp = tvShareApp;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
    this.tvVipStatus = tvVipStatus;
    this.tvviptime = tvviptime;
    this.video = video;
  }

  /**
   * Returns the exact view that was passed to bind, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout attributes become layout params
   * for that container. attachToRoot is always false, so the inflater returns the layout root
   * itself rather than the parent, which is what bind needs.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws
    // NullPointerException. The view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found with the wrong class fails with ClassCastException at its assignment. A rootView
   * that is not a NestedScrollView fails at the final cast. Any tree that holds these ids is
   * accepted, not only one built by inflate.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is assigned just before its lookup, so after a break it still names the absent
    // child. Example: if tvBalance is missing, the nine earlier lookups succeed, id is
    // R.id.tvBalance, and tvClearCache and the later ids are never checked.
    missingId: {
      id = R.id.btnOpenVip;
      TextView btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      LinearLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.layoutCoupons;
      LinearLayout layoutCoupons = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupons == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layoutVip;
      ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.onekey;
      LinearLayout onekey = ViewBindings.findChildViewById(rootView, id);
      if (onekey == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvClearCache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tvContactService;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tvCoupons;
      TextView tvCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupons == null) {
        break missingId;
      }

      id = R.id.tvDownloads;
      TextView tvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tvFlow;
      TextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      TextView tvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvVipStatus;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      id = R.id.tvviptime;
      TextView tvviptime = ViewBindings.findChildViewById(rootView, id);
      if (tvviptime == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views.
      return new FragmentMineBinding((NestedScrollView) rootView, btnOpenVip, ivAvatar, ivVip,
          layoutBalance, layoutCoupons, layoutDownload, layoutUserInfo, layoutVip, onekey,
          tvBalance, tvClearCache, tvContactService, tvCoupons, tvDownloads, tvFlow, tvSettings,
          tvShareApp, tvUserId, tvUsername, tvVipStatus, tvviptime, video);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the missing child instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
