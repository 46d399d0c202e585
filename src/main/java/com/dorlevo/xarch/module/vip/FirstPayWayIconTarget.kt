/*
 * Glide target that sets a loaded drawable as the left compound drawable of one radio button and
 * leaves the other three sides empty.
 */
package com.dorlevo.xarch.module.vip

import android.graphics.drawable.Drawable
import android.widget.RadioButton

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class FirstPayWayIconTarget internal constructor(
    private val firstButton: RadioButton
) : CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // Intrinsic bounds size the icon from the drawable itself, so no setBounds call is needed.
        firstButton.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // On clear, the placeholder (possibly null) replaces the icon so Glide's released drawable
        // is not drawn.
        firstButton.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
    }
}
