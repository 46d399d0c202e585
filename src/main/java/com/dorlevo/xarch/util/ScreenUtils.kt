/*
 * Converts dp to pixels and back with the display density, and reads the screen's pixel width and
 * height. Each method reads the given context's display metrics on every call.
 */
package com.dorlevo.xarch.util

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int {
        return (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
