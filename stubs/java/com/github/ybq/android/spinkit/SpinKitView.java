// Stand-in for SpinKit's SpinKitView, for running the app here: a ProgressBar showing a Sprite in one colour.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {
    private Sprite sprite;
    private int color = Color.WHITE;

    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndeterminateDrawable(Sprite d) {
        sprite = d;
        sprite.setColor(color);
        super.setIndeterminateDrawable(d);
    }

    public void setColor(int color) {
        this.color = color;
        if (sprite != null) {
            sprite.setColor(color);
        }
    }
}
