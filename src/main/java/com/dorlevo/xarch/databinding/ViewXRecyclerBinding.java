/*
 * Binds the view_x_recycler layout, whose ConstraintLayout root holds the project's
 * LoadMoreRecyclerView, PromptView and PullRefreshLayout. A caller gets an instance from either
 * inflate overload, or from bind on a tree that is already inflated. bind looks up the three
 * children in a fixed order and builds the binding only when all of them are present, so the
 * public fields are never null.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;
import com.dorlevo.xarch.base.list.loadmore.LoadMoreRecyclerView;
import com.dorlevo.xarch.base.list.pullrefresh.PullRefreshLayout;
import com.dorlevo.xarch.widget.PromptView;

public final class ViewXRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadMoreRecyclerView loadMoreRecyclerView;

    @NonNull
    public final PromptView promptView;

    @NonNull
    public final PullRefreshLayout refreshLayout;

    private ViewXRecyclerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LoadMoreRecyclerView loadMoreRecyclerView, @NonNull PromptView promptView,
            @NonNull PullRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadMoreRecyclerView = loadMoreRecyclerView;
        this.promptView = promptView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewXRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewXRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so the returned root is
        // always the inflated view itself; a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.view_x_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewXRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order load_more_recycler_view, prompt_view, refresh_layout, and the
        // first null breaks out of this block, so if two views are missing the exception names
        // only the earlier one.
        missingId: {
            id = R.id.load_more_recycler_view;
            LoadMoreRecyclerView loadMoreRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreRecyclerView == null) {
                break missingId;
            }

            id = R.id.prompt_view;
            PromptView promptView = ViewBindings.findChildViewById(rootView, id);
            if (promptView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new ViewXRecyclerBinding((ConstraintLayout) rootView, loadMoreRecyclerView,
                    promptView, refreshLayout);
        }
        // getResourceName turns the integer id into its full resource name, so the
        // NullPointerException message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
