/*
 * Wraps the view_seckill_tag layout, whose root is itself a TextView, so the binding has no child
 * fields and getRoot returns that single view. Both inflate overloads end in bind, which only
 * checks for null and casts the root.
 */
package com.dorlevo.xarch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorlevo.xarch.R;

public final class ViewSeckillTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewSeckillTagBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSeckillTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSeckillTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false and the view is added afterwards, so parent only
        // supplies layout params here; passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_seckill_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSeckillTagBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewSeckillTagBinding((TextView) rootView);
    }
}
