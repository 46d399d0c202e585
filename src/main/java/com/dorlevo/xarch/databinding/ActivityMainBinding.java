/*
 * Holds typed references to the root LinearLayout of the activity_main layout and to two of its
 * children, a FrameLayout and a LinearLayout. inflate builds the view tree from the layout and
 * hands its root to bind. bind can also be called on a tree that is already inflated; it looks up
 * each child by id and stops at the first one that is absent. An instance is immutable once built
 * and keeps no shared state.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, so callers cannot swap the root after
     * construction.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LinearLayout fragmentTabHost;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull LinearLayout fragmentTabHost) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.fragmentTabHost = fragmentTabHost;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the layout's root element are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply LayoutParams without adding the
        // view. The manual add below means bind receives the inflated root, not the parent that
        // inflate would return if attachToRoot were true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the id that failed.
        missingId: {
            id = R.id.flContainer;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fragment_tab_host;
            LinearLayout fragmentTabHost = ViewBindings.findChildViewById(rootView, id);
            if (fragmentTabHost == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, flContainer, fragmentTabHost);
        }
        // If flContainer is found but fragment_tab_host is not, id is R.id.fragment_tab_host here,
        // and the message ends in "id/fragment_tab_host".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
