/*
 * SwipeRefreshLayout with no added behavior; @JvmOverloads provides the constructors that XML
 * inflation calls.
 */
package com.dorlevo.xarch.base.list.pullrefresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class PullRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs)
