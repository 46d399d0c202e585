/*
 * Help dialog with a single close button. Its layout is set up in init, so it is ready at
 * construction.
 */
package com.dorlevo.xarch.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dorlevo.xarch.R

/**
 * 使用帮助对话框
 */
class VideoHelpDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    init {
        setContentView(R.layout.dialog_video_help)
        findViewById<TextView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
    }
}
