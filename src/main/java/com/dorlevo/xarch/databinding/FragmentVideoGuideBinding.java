/*
 * Binds the fragment_video_guide layout: a text button, two image views and a video player view
 * from the GSY player library. inflate creates the tree and hands its root to bind. bind resolves
 * the four children in a fixed order and keeps them as public final fields. The caller then
 * reaches each view directly, with no further lookups.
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

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.dorlevo.xarch.R;

public final class FragmentVideoGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAddHelper;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final StandardGSYVideoPlayer videoPlayer;

    private FragmentVideoGuideBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnAddHelper, @NonNull ImageView ivPlay,
            @NonNull ImageView ivThumbnail, @NonNull StandardGSYVideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.btnAddHelper = btnAddHelper;
        this.ivPlay = ivPlay;
        this.ivThumbnail = ivThumbnail;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against parent for its layout params but not attached. Attaching
        // happens only below when attachToParent is true; a null parent with true fails there.
        View root = inflater.inflate(R.layout.fragment_video_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoGuideBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in declaration order, and the first missing view stops the search. For
        // example, if btnAddHelper is present but ivPlay is not, id still holds R.id.ivPlay on
        // exit, and only that name is reported.
        missingId: {
            id = R.id.btnAddHelper;
            TextView btnAddHelper = ViewBindings.findChildViewById(rootView, id);
            if (btnAddHelper == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivThumbnail;
            ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.videoPlayer;
            // The generic lookup returns whatever view has this id, typed as the player class. A
            // view of another class would fail when cast at this assignment, not inside the
            // lookup.
            StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // Reached only when all four views were found. The root must be a LinearLayout, as the
            // cast assumes.
            return new FragmentVideoGuideBinding((LinearLayout) rootView, btnAddHelper, ivPlay,
                    ivThumbnail, videoPlayer);
        }
        // Converts the id to its resource name so the exception names the missing view in readable
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
