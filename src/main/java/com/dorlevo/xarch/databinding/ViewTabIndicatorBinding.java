/*
 * Binds the view_tab_indicator layout, a ConstraintLayout holding a tab icon and a tab title. Both
 * inflate overloads build the tree and delegate to bind. bind looks up tabIcon, then tabTitle, by
 * id and builds the binding only once both are found; otherwise it throws, naming the first id
 * that is missing.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class ViewTabIndicatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView tabIcon;

    @NonNull
    public final TextView tabTitle;

    private ViewTabIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabIcon,
            @NonNull TextView tabTitle) {
        this.rootView = rootView;
        this.tabIcon = tabIcon;
        this.tabTitle = tabTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; when attachToParent is true it is added
        // through addView instead, so passing that flag with a null parent throws.
        View root = inflater.inflate(R.layout.view_tab_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTabIndicatorBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a structured jump: each failed lookup breaks to the code after
        // it with id still holding the id that was not found, e.g. a layout without tab_title ends
        // with id equal to R.id.tab_title.
        missingId: {
            id = R.id.tab_icon;
            ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
            if (tabIcon == null) {
                break missingId;
            }

            id = R.id.tab_title;
            TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tabTitle == null) {
                break missingId;
            }

            return new ViewTabIndicatorBinding((ConstraintLayout) rootView, tabIcon, tabTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
