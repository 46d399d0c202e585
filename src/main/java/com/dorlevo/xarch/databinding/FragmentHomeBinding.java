/*
 * Binds the fragment_home layout: a FrameLayout root with eight children, three TextViews, an
 * EditText, an ImageView, two LinearLayouts and a FrameLayout. inflate builds the view tree and
 * passes its root to bind. bind resolves each child by id in declaration order and constructs the
 * binding only when all eight are found. The first missing child raises a NullPointerException
 * that names its resource entry, so no instance is ever half-filled.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * btnClear, btnCoupon and btnParse are all typed TextView, so callers see the TextView API. A
     * layout element that is not a TextView makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final TextView btnClear;

    @NonNull
    public final TextView btnCoupon;

    @NonNull
    public final TextView btnParse;

    /**
     * Typed EditText so callers can read and set its text.
     */
    @NonNull
    public final EditText etVideoUrl;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final LinearLayout layoutVip;

    @NonNull
    public final LinearLayout layoutWechatVideo;

    /**
     * A FrameLayout child looked up like the rest, so the layout must contain it even if it is
     * shown only part of the time.
     */
    @NonNull
    public final FrameLayout loadingView;

    /**
     * Private; bind calls it only after all eight lookups succeed, which is what backs the NonNull
     * fields.
     */
    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClear,
            @NonNull TextView btnCoupon, @NonNull TextView btnParse, @NonNull EditText etVideoUrl,
            @NonNull ImageView ivInfo, @NonNull LinearLayout layoutVip,
            @NonNull LinearLayout layoutWechatVideo, @NonNull FrameLayout loadingView) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnCoupon = btnCoupon;
        this.btnParse = btnParse;
        this.etVideoUrl = etVideoUrl;
        this.ivInfo = ivInfo;
        this.layoutVip = layoutVip;
        this.layoutWechatVideo = layoutWechatVideo;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout_ attributes on the FrameLayout root are not converted into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // Eight lookups run in field order. Each sets id before searching, so a break carries the
        // id of the first view that was not found, and no later ones are tried.
        missingId: {
            id = R.id.btnClear;
            TextView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnCoupon;
            TextView btnCoupon = ViewBindings.findChildViewById(rootView, id);
            if (btnCoupon == null) {
                break missingId;
            }

            id = R.id.btnParse;
            TextView btnParse = ViewBindings.findChildViewById(rootView, id);
            if (btnParse == null) {
                break missingId;
            }

            id = R.id.etVideoUrl;
            EditText etVideoUrl = ViewBindings.findChildViewById(rootView, id);
            if (etVideoUrl == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            // If the five lookups before this succeed but layoutVip is absent, id is
            // R.id.layoutVip on the break, and the last two lookups are skipped.
            id = R.id.layoutVip;
            LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
            if (layoutVip == null) {
                break missingId;
            }

            id = R.id.layoutWechatVideo;
            LinearLayout layoutWechatVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutWechatVideo == null) {
                break missingId;
            }

            id = R.id.loadingView;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root of fragment_home is a
            // FrameLayout.
            return new FragmentHomeBinding((FrameLayout) rootView, btnClear, btnCoupon, btnParse,
                    etVideoUrl, ivInfo, layoutVip, layoutWechatVideo, loadingView);
        }
        // getResourceName gives "package:type/entry" text, so a missing layoutVip shows up as an
        // entry ending in "id/layoutVip".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
