/*
 * Shows a web page in a WebView, loading the address from the "url" intent extra, or a fixed
 * default address when that extra is missing. Back navigation walks the page history first and
 * leaves the screen only once no earlier page remains, while the back icon always closes the
 * screen at once.
 */
package com.dorlevo.xarch.module.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dorlevo.xarch.R

@SuppressLint("SetJavaScriptEnabled")
class WebViewActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    private lateinit var backIv: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        webView = findViewById(R.id.webView)
        backIv = findViewById(R.id.ivBack)
        val url = intent.getStringExtra("url")

        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(url ?: "https://www.baidu.com")

        backIv.setOnClickListener {
            finish()
        }

        // Returning true consumes the back key only when there is history to go back to; returning
        // false lets the key reach the activity's onBackPressed.
        webView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    // 重写onBackPressed方法来自定义返回按钮的行为
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
            finish()
        }
    }
}
