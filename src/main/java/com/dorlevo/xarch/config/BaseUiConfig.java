/*
 * Base auth-page setup that keeps the activity, its application context and a
 * PhoneNumberAuthHelper for subclasses to build on. updateScreenSize converts the measured screen
 * size to dp and fills mScreenWidthDp and mScreenHeightDp, swapping the two when the screen is, or
 * is set to be, landscape. initSwitchView makes a small centered text view meant for a
 * RelativeLayout. configAuthPage and onResume do nothing here, while release detaches the
 * listeners and registered view configs from the shared helper.
 */
package com.dorlevo.xarch.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.dorlevo.xarch.util.ScreenUtils;

public class BaseUiConfig implements AuthPageConfig {

    public PhoneNumberAuthHelper mAuthHelper;

    public Context mContext;

    /**
     * Stays 0 until updateScreenSize runs; mScreenHeightDp behaves the same way.
     */
    public int mScreenWidthDp;

    public int mScreenHeightDp;

    public Activity mActivity;

    /**
     * The application context, not the activity, is used for views and dp conversion, while the
     * activity is kept for its window manager and requested orientation.
     */
    public BaseUiConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
        initSwitchView(100);
    }

    /**
     * The view is 50 dp tall, wraps its text width, is centered horizontally and sits marginTopDp
     * below the parent's top; its RelativeLayout params only take effect inside a RelativeLayout.
     */
    protected View initSwitchView(int marginTopDp){
        TextView switchView = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(mContext,50));
        layoutParams.setMargins(0, ScreenUtils.dpToPx(mContext, marginTopDp), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchView.setText("一键登录");
        switchView.setTextColor(0xFF616161);
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        switchView.setLayoutParams(layoutParams);
        return  switchView;
    }

    protected void updateScreenSize(int screenOrientation) {
        int screenHeight = ScreenUtils.pxToDp(mContext, ScreenUtils.getScreenHeight(mContext));
        int screenWidth = ScreenUtils.pxToDp(mContext, ScreenUtils.getScreenWidth(mContext));
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        // 若无显示设置固定屏幕方向，则为了保证兼容性，第一次进入授权页时获取默认方向
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND){
            // getRequestedOrientation returns SCREEN_ORIENTATION_UNSPECIFIED when none is set, and
            // that value matches no case below.
            screenOrientation = mActivity.getRequestedOrientation();
        }
        // Any other value keeps the display's real rotation.
        switch (screenOrientation){
            // 横屏
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            // 竖屏
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // ROTATION_180 shares the unswapped branch with ROTATION_0, so portrait keeps the
                // measured width and height.
                rotation = Surface.ROTATION_180;
                break;
            default:
                break;
        }
        // 再根据屏幕方向判断dp值的相对关系
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidth;
                mScreenHeightDp = screenHeight;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // ROTATION_90 or ROTATION_270 swaps the measured sides. For example, 360 x 640 dp measured
                // gives width 640 and height 360.
                mScreenWidthDp = screenHeight;
                mScreenHeightDp = screenWidth;
                break;
        }
    }

    @Override
    public void onResume(){

    }
    @Override
    public void configAuthPage(){

    }

    @Override
    public void release() {
        // After these four calls the helper holds no listener or registered view from this page.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
