/*
 * Binds the fragment_update layout, rooted in a FrameLayout, to typed fields: an ImageView, two
 * TextViews, a TabLayout, a ViewPager2 and a second FrameLayout. inflate creates the tree and
 * hands it to bind. bind resolves the six children in a fixed order and returns a binding only
 * when each one exists and has the expected class.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorlevo.xarch.R;

public final class FragmentUpdateBinding implements ViewBinding {
  /**
   * The outer FrameLayout. loadingView is a separate FrameLayout found among its descendants by
   * id, so the two fields refer to different views.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvedit;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentUpdateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEdit,
      @NonNull FrameLayout loadingView, @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull TextView tvedit, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.loadingView = loadingView;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.tvedit = tvedit;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params to the inflater. attachToRoot stays false so bind
   * receives the FrameLayout root, and attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if viewPager is absent, the first five lookups succeed, id ends as R.id.viewPager,
    // and the message carries that resource name. The order here decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // R.id.tvedit is a separate id from R.id.ivEdit above and is bound as a TextView, not an
      // ImageView.
      id = R.id.tvedit;
      TextView tvedit = ViewBindings.findChildViewById(rootView, id);
      if (tvedit == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a FrameLayout.
      return new FragmentUpdateBinding((FrameLayout) rootView, ivEdit, loadingView, tabLayout,
          tvTitle, tvedit, viewPager);
    }
    // The id is converted to its package:type/entry name so the exception message points at the
    // missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
