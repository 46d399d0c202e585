/*
 * Binds the activity_video_guide layout: a root LinearLayout holding one FrameLayout child.
 * inflate creates the tree and hands its root to bind. bind finds the FrameLayout by id and throws
 * if it is absent.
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

public final class ActivityVideoGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up with R.id.flContainer, the same constant ActivityMainBinding uses, so both
     * layouts' containers carry one id value.
     */
    @NonNull
    public final FrameLayout flContainer;

    /**
     * Private, so an instance exists only after bind has found flContainer.
     */
    private ActivityVideoGuideBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the layout root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_video_guide, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the labeled block only routes a miss to the error message
            // below.
            id = R.id.flContainer;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of activity_video_guide is not a LinearLayout.
            return new ActivityVideoGuideBinding((LinearLayout) rootView, flContainer);
        }
        // The message ends in "id/flContainer" whenever this point is reached, since that is the
        // only id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
