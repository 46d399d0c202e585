/*
 * Binds the fragment_article layout: a FrameLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and an included sub-layout. The sub-layout is wrapped in its own
 * LayoutEmptyStateBinding. inflate builds the tree and hands its root to bind. bind resolves the
 * three children in a fixed order and binds the sub-layout as soon as its root is found. A missing
 * child ends binding with a NullPointerException naming its resource entry.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View. Its own bind is given the view found under
   * R.id.emptyView, and callers reach that sub-layout's views through it.
   */
  @NonNull
  public final LayoutEmptyStateBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances exist only after bind has resolved all three children and bound the
   * nested layout.
   */
  private FragmentArticleBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyStateBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the FrameLayout root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      // Looked up as plain View because its concrete type is whatever the included layout's root
      // is; the nested bind handles the typing.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by the nested bind passes
      // straight out of this method, not through the message below.
      LayoutEmptyStateBinding binding_emptyView = LayoutEmptyStateBinding.bind(emptyView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If recyclerView resolves but swipeRefreshLayout does not, id is R.id.swipeRefreshLayout on
      // the break.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Requires a FrameLayout root; otherwise this throws ClassCastException.
      return new FragmentArticleBinding((FrameLayout) rootView, binding_emptyView, recyclerView,
          swipeRefreshLayout);
    }
    // The resource entry name for the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
