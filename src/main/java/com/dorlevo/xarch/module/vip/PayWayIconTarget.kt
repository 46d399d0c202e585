/*
 * Glide target that sets the loaded drawable as the left compound drawable of one radio button; on
 * clear it swaps in the placeholder, which may be null.
 */
package com.dorlevo.xarch.module.vip

import android.graphics.drawable.Drawable
import android.widget.RadioButton

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PayWayIconTarget internal constructor(
    private val button: RadioButton
) : CustomTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // Intrinsic bounds let the drawable's own size decide how big the icon is drawn.
        button.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        button.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
    }
}
