/*
 * Base activity that inflates a view binding chosen by the subclass, sets up swipe-back and a
 * transparent status bar, and lays a hidden centered spinner over the content for showLoading and
 * hideLoading. It registers one activity-result launcher in onCreate and passes each result to the
 * callback from the latest startActivity call. Rx disposables that subclasses add are disposed
 * when the activity is destroyed.
 */
package com.dorlevo.xarch.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.style.Circle
import com.gyf.immersionbar.ImmersionBar
import com.dorlevo.xarch.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import me.imid.swipebacklayout.lib.app.SwipeBackActivity

abstract class BaseActivity<T : ViewBinding> : SwipeBackActivity(),
    IGetPageName {
    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    protected lateinit var viewBinding: T
    private val compositeDisposable = CompositeDisposable()
    /**
     * Only one callback is held, and each new launch replaces it.
     */
    private var arCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    private lateinit var spinKitView: SpinKitView
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because AndroidX requires it before the activity is
        // started.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            arCallback?.invoke(it.resultCode, it.data)
        }
        // Subclasses return a binding's inflate function, such as a generated binding's inflate
        // reference.
        viewBinding = getInflater()(layoutInflater)
        setContentView(viewBinding.root)
        setSwipeBackEnable(swipeBackEnable())
        initSystemBar()
        Log.d("ActivityLifeCycle", "onCreate: ${this::class.simpleName}")
        // Built after setContentView so it is added to the content view after the layout and drawn
        // above it; the FrameLayout params with CENTER gravity center it.
        spinKitView = SpinKitView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setIndeterminateDrawable(Circle())
            setColor(ContextCompat.getColor(this@BaseActivity, R.color.white))
            visibility = View.GONE
        }
        addLoadingViewToRoot(spinKitView)
    }

    override fun onStart() {
        super.onStart()
        Log.d("ActivityLifeCycle", "onStart: ${this::class.simpleName}")
    }

    override fun onResume() {
        super.onResume()
        Log.d("ActivityLifeCycle", "onResume: ${this::class.simpleName}")
    }

    override fun onStop() {
        super.onStop()
        Log.d("ActivityLifeCycle", "onStop: ${this::class.simpleName}")
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super.onDestroy runs.
        compositeDisposable.dispose()
        super.onDestroy()
        Log.d("ActivityLifeCycle", "onDestroy: ${this::class.simpleName}")
    }

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    // 抽象方法，子类必须提供这个实现
    protected abstract fun getInflater(): (LayoutInflater) -> T

    protected open fun swipeBackEnable(): Boolean {
        return true
    }

    protected open fun initSystemBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            navigationBarDarkIcon(true)
            init()
        }
    }

    /**
     * Overload that starts the intent through the registered launcher; if two launches overlap,
     * both results reach the callback of the later call.
     */
    fun startActivity(intent: Intent, arCallback: (resultCode: Int, data: Intent?) -> Unit) {
        this.arCallback = arCallback
        activityLauncher?.launch(intent)
    }

    /**
     * Needs onCreate to have run, because spinKitView is lateinit.
     */
    protected fun showLoading() {
        spinKitView.visibility = View.VISIBLE
    }

    protected fun hideLoading() {
        spinKitView.visibility = View.GONE
    }

    /**
     * android.R.id.content is the window's content container, so the spinner sits next to the
     * binding root rather than inside it.
     */
    private fun addLoadingViewToRoot(spinKitView: SpinKitView) {
        val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(spinKitView)
    }

}
