/*
 * Shows the installed app version and opens the privacy policy or the user agreement in
 * WebViewActivity. Both addresses come from a ConfigResponse decoded from JSON stored under
 * "app_config" when the activity is built. Clicks therefore use the config as it was at that
 * moment, and a row whose URL is absent does nothing.
 */
package com.dorlevo.xarch.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.ConfigResponse
import com.dorlevo.xarch.databinding.ActivityAboutUsBinding
import com.dorlevo.xarch.module.web.WebViewActivity
import com.dorlevo.xarch.persistence.XKeyValue

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    private val viewModel by viewModels<AboutUsViewModel>()

    override fun getInflater(): (LayoutInflater) -> ActivityAboutUsBinding {
        return ActivityAboutUsBinding::inflate
    }

    override fun getPageName(): String = "about_us"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        try {
            // Looks up this app's own package. If the lookup throws, the version label keeps the
            // text from the layout. For example, a versionName of "1.2.0" shows as "v1.2.0".
            val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            viewBinding.tvVersion.text = "v${packageInfo.versionName}"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        viewBinding.itemPrivacyPolicy.setOnClickListener {
            appConfig?.private_license?.let { url -> openWebPage(url) }
        }
        viewBinding.itemUserAgreement.setOnClickListener {
            appConfig?.user_license?.let { url -> openWebPage(url) }
        }
    }

    /**
     * Property initializers run at construction, before onCreate, so this value is ready when the
     * listeners fire. When nothing is stored, the "null" default parses through Gson to null, and
     * both rows stay inert.
     */
    private val appConfig: ConfigResponse? = XKeyValue.from("app_config")
        .decodeString("app_config", "null")!!.let { json -> XKeyValue.gson.fromJson(json, ConfigResponse::class.java) }

    /**
     * The address travels to WebViewActivity under the "url" extra key.
     */
    private fun openWebPage(url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }
}
