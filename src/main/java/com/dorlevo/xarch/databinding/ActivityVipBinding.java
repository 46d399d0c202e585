/*
 * Binds the activity_vip layout: a FrameLayout root and thirteen child views of seven widget
 * types. inflate builds the view tree and passes its root to bind. bind resolves every child by id
 * in declaration order and stops at the first one that is absent. Only when all thirteen are found
 * does it build an instance, so every public field is non-null. A missing child is reported by a
 * NullPointerException carrying that child's resource entry name.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlevo.xarch.R;

public final class ActivityVipBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout roots of the other activity layouts here, this root is a
     * FrameLayout, and getRoot returns that type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as ImageView. The lookup's generic result is cast to this type on assignment, so a
     * layout element that is not an ImageView throws ClassCastException.
     */
    @NonNull
    public final ImageView btnBack;

    /**
     * Declared as TextView, not Button, so code using it sees the TextView API. A Button element
     * would still fit, since Button extends TextView.
     */
    @NonNull
    public final TextView btnPay;

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout layoutCoupon;

    @NonNull
    public final LinearLayout layoutPackages;

    /**
     * Resolved like every other child, so a layout without this ProgressBar cannot bind at all,
     * even though the view may be hidden at run time.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as RadioGroup, so callers can read the checked child id directly from it.
     */
    @NonNull
    public final RadioGroup rgPayment;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvCouponHint;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final TextView tvVipStatus;

    @NonNull
    public final TextView tvVipTime;

    /**
     * Private; only bind calls it, after all thirteen lookups succeed.
     */
    private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull TextView btnPay, @NonNull CheckBox cbAgreement, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout layoutCoupon, @NonNull LinearLayout layoutPackages,
            @NonNull ProgressBar progressBar, @NonNull RadioGroup rgPayment,
            @NonNull TextView tvAgreement, @NonNull TextView tvCouponHint,
            @NonNull TextView tvUsername, @NonNull TextView tvVipStatus,
            @NonNull TextView tvVipTime) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnPay = btnPay;
        this.cbAgreement = cbAgreement;
        this.ivAvatar = ivAvatar;
        this.layoutCoupon = layoutCoupon;
        this.layoutPackages = layoutPackages;
        this.progressBar = progressBar;
        this.rgPayment = rgPayment;
        this.tvAgreement = tvAgreement;
        this.tvCouponHint = tvCouponHint;
        this.tvUsername = tvUsername;
        this.tvVipStatus = tvVipStatus;
        this.tvVipTime = tvVipTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the FrameLayout root are not converted to
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        int id;
        // Thirteen lookups in a fixed order. Each sets id first, so a break leaves id at the first
        // missing view and skips all later lookups.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnPay;
            TextView btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.cbAgreement;
            CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.layoutCoupon;
            LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            id = R.id.layoutPackages;
            LinearLayout layoutPackages = ViewBindings.findChildViewById(rootView, id);
            if (layoutPackages == null) {
                break missingId;
            }

            // If progressBar is absent, the six lookups before it succeed, id is R.id.progressBar
            // on the break, and the six after it are never tried.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rgPayment;
            RadioGroup rgPayment = ViewBindings.findChildViewById(rootView, id);
            if (rgPayment == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvCouponHint;
            TextView tvCouponHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponHint == null) {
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

            id = R.id.tvVipTime;
            TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTime == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; anything else throws ClassCastException.
            return new ActivityVipBinding((FrameLayout) rootView, btnBack, btnPay, cbAgreement,
                    ivAvatar, layoutCoupon, layoutPackages, progressBar, rgPayment, tvAgreement,
                    tvCouponHint, tvUsername, tvVipStatus, tvVipTime);
        }
        // getResourceName renders the id as "package:type/entry", so the message shows, for
        // example, the text "id/progressBar" rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
