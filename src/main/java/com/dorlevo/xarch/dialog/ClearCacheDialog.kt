/*
 * Confirmation dialog that calls the caller's onConfirm action and then closes itself. Cancel just
 * closes it.
 */
package com.dorlevo.xarch.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.dorlevo.xarch.R

/**
 * 清除缓存确认弹窗
 */
class ClearCacheDialog(
    context: Context,
    private val onConfirm: () -> Unit
) : Dialog(context, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set in onCreate, so the buttons can only be found once the dialog is
        // first shown.
        setContentView(R.layout.dialog_clear_cache)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            // The action runs before dismiss, so it finishes while the dialog is still showing.
            onConfirm()
            dismiss()
        }
    }
}
