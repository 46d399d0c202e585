/*
 * Shows clipboard text in a dialog and runs the given action if the user confirms. The layout is
 * built in init, so the views are filled at construction, before the dialog is ever shown.
 */
package com.dorlevo.xarch.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.dorlevo.xarch.R

/**
 * 剪贴板内容提示对话框
 */
class ClipboardDialog(
    context: Context,
    content: String,
    onConfirm: () -> Unit
) : Dialog(context, R.style.DialogTheme) {

    init {
        setContentView(R.layout.dialog_clipboard)
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // Confirm runs the action, then closes the dialog. Cancel only closes it.
            onConfirm()
            dismiss()
        }
    }
}
