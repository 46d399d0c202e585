/*
 * A FrameLayout with nothing added, built from code or inflated from XML through the generated
 * constructor overloads.
 */
package com.dorlevo.xarch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
