/*
 * RecyclerView with no added behavior; @JvmOverloads provides the constructors that XML inflation
 * calls.
 */
package com.dorlevo.xarch.base.list.loadmore

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class LoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs)
