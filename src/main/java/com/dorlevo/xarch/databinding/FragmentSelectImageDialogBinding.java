/*
 * Gives typed access to the four TextViews of the fragment_select_image_dialog layout, whose root
 * is a LinearLayout. The inflate overloads create the view tree and pass it to bind. bind resolves
 * tv_cancel, tv_choose_system, tv_take_photo and tv_upload_photo in that order, and returns a
 * binding only when all four exist.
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

public final class FragmentSelectImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChooseSystem;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvUploadPhoto;

  private FragmentSelectImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvChooseSystem, @NonNull TextView tvTakePhoto,
      @NonNull TextView tvUploadPhoto) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvChooseSystem = tvChooseSystem;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadPhoto = tvUploadPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root keeps no container layout params and is left detached.
   */
  @NonNull
  public static FragmentSelectImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed to false so the inflater returns the LinearLayout root that bind needs,
   * not the parent. Attaching is done by addView instead, which needs a non-null parent.
   */
  @NonNull
  public static FragmentSelectImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectImageDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The layout ids are snake_case while the fields are camelCase, so renaming an id in the
    // layout means changing the matching R.id reference here. Example: if only tv_take_photo is
    // absent, the first two lookups succeed, tv_upload_photo is never checked, and the message
    // names tv_take_photo.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_system;
      TextView tvChooseSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSystem == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_upload_photo;
      TextView tvUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSelectImageDialogBinding((LinearLayout) rootView, tvCancel, tvChooseSystem,
          tvTakePhoto, tvUploadPhoto);
    }
    // id holds the last id that was tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
