/*
 * Runs the settings screen: each row opens another screen, the logout text clears stored data, and
 * the version row starts an update check. The check follows a fixed path: a tap calls the view
 * model's checkUpdate, the result arrives through updateInfo, and it is compared with the
 * installed version code to choose between an update dialog and a toast. Errors from the view
 * model's errorMessage are shown as toasts. onCreate wires click listeners before observers, and
 * both are tied to this activity's lifecycle.
 */
package com.dorlevo.xarch.module.mine

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.pm.PackageInfoCompat
import com.dorlevo.xarch.MyApplication
import com.dorlevo.xarch.R
import com.dorlevo.xarch.base.BaseActivity
import com.dorlevo.xarch.bean.VersionBean
import com.dorlevo.xarch.databinding.ActivitySettingsBinding
import com.dorlevo.xarch.module.splash.SplashActivity
import com.dorlevo.xarch.persistence.XKeyValue

class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {

    /**
     * viewModels() scopes the view model to this activity, so a check still running during a
     * configuration change delivers its result to the recreated screen.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun getInflater(): (LayoutInflater) -> ActivitySettingsBinding = ActivitySettingsBinding::inflate

    override fun getPageName(): String = "settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        viewBinding.itemVersionUpdate.setOnClickListener {
            viewModel.checkUpdate()
        }

        viewBinding.itemAccountBind.setOnClickListener {
            startActivity(Intent(this, AccountBindActivity::class.java))
        }

        viewBinding.itemAccountManage.setOnClickListener {
            startActivity(Intent(this, AccountManagerActivity::class.java))
        }

        viewBinding.itemAboutUs.setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }

        viewBinding.itemFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        // Clear all stored data and restart from the splash screen in a fresh task
        viewBinding.tvLogout.setOnClickListener {
            XKeyValue.clearAllMMKV()
            val intent = Intent(MyApplication.instance, SplashActivity::class.java)
            // NEW_TASK is required because the start comes from the application context rather
            // than an activity, and CLEAR_TASK removes this activity and all others, so Back
            // cannot return to the logged-out screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            MyApplication.instance.startActivity(intent)
        }
    }

    private fun initObservers() {
        // Observing with this activity as lifecycle owner means results are only delivered while
        // the screen is at least started.
        viewModel.updateInfo.observe(this) { versionBean ->
            val currentVersion = getAppVersionCode()
            // A server code of 12 against an installed 10 opens the dialog, while 10 against 10
            // shows the up-to-date toast; if the installed code could not be read it is 0, so any
            // positive server code opens the dialog.
            if (versionBean.versionCode.toInt() > currentVersion) {
                showUpdateDialog(versionBean)
            } else {
                Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.errorMessage.observe(this) { message ->
            message?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showUpdateDialog(versionBean: VersionBean) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null)

        view.findViewById<TextView>(R.id.tvDescription).text = versionBean.info

        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // When isForce is 1 the close icon does nothing, setCancelable blocks Back and outside
            // taps, and the update button leaves the dialog open, so a forced update cannot be
            // dismissed.
            if (versionBean.isForce != 1) {
                dialog.dismiss()
            }
        }

        view.findViewById<android.view.View>(R.id.btnUpdate).setOnClickListener {
            try {
                // The link is handed to whatever app handles ACTION_VIEW; if none can open it, the
                // exception becomes a toast instead of a crash.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.url))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "无法打开下载链接", Toast.LENGTH_SHORT).show()
            }
            if (versionBean.isForce != 1) {
                dialog.dismiss()
            }
        }

        dialog.setContentView(view)
        dialog.setCancelable(versionBean.isForce != 1)
        dialog.show()
    }

    // The app's own version code, compared with the server's version_code; 0 if it cannot be read
    private fun getAppVersionCode(): Int {
        return try {
            // getLongVersionCode returns a long, and toInt keeps only its low 32 bits for the
            // comparison with the server code.
            PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun goToVersionUpdate() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null)

        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<android.view.View>(R.id.btnUpdate).setOnClickListener {
            Toast.makeText(this, "开始更新", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.show()
    }
}
