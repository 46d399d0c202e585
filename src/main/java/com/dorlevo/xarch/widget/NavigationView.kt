/*
 * A horizontal, vertically centred bar that inflates its layout into itself, shows the
 * android:text XML attribute as the title and finishes the host Activity when the back image is
 * tapped.
 */
package com.dorlevo.xarch.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorlevo.xarch.R

/**
 * 页面标题栏：返回按钮 + 标题（标题取自 android:text）
 */
class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true)
        // Only android:text is requested, so index 0 is that attribute; getText gives null when
        // the XML sets no text, leaving the title empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        findViewById<TextView>(R.id.tvNavTitle).text = a.getText(0)
        // The typed array is recycled once the title is read.
        a.recycle()
        // Because of the as? cast, the back button does nothing when the view's context is not an
        // Activity.
        findViewById<ImageView>(R.id.ivNavBack).setOnClickListener {
            (context as? Activity)?.finish()
        }
    }
}
