/*
 * Drives a one-key phone number login through PhoneNumberAuthHelper, held in a lazily created
 * process-wide singleton. Callers configure it through chained setters: the activity and auth key
 * before sdkInit, and at least one UI config and the listener before a login page is shown.
 * sdkInit builds the helper and checks the environment, and the result of that check sets
 * sdkAvailable. showOneClickLoginPage then moves to the main thread and either asks the SDK for a
 * token or falls back to OnOneKeyLoginListener.onNormalLogin. interruptBundle, interruptPath and
 * isDialog are stored on the instance, so the token callbacks and the fallback can pass them on to
 * the listener.
 */
package com.dorlevo.xarch.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dorlevo.xarch.config.BaseUiConfig;
import com.dorlevo.xarch.config.ExecutorManager;
import com.dorlevo.xarch.config.OnOneKeyLoginListener;

import java.lang.ref.WeakReference;

public class OneKeyLoginUtils {

    private static final String TAG = "OneKeyLoginUtils";
    //单例
    private static volatile OneKeyLoginUtils mOneKeyLoginUtils;

    /**
     * Starts true, so a login attempted before the environment check reports back still takes the
     * token path; sdkInit's callbacks and its catch set this flag, and oneClickLogin reads it to
     * choose between the token page and onNormalLogin.
     */
    public boolean sdkAvailable = true;//SDK是否可用

    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    private String token;
    //弹窗配置
    private BaseUiConfig baseUiConfig;
    private BaseUiConfig baseDialogUiConfig;

    private OnOneKeyLoginListener onOneKeyLoginListener;
    private WeakReference<AppCompatActivity> mCompatActivityWeakReference;
    //一键登录阿里云账号
    private String authSdkKey;

    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so listener calls
     * posted through it run on that thread; creating the singleton on a thread without a Looper
     * throws.
     */
    private Handler mHandler = new Handler();

    private OneKeyLoginUtils() {
    }

    /**
     * Double-checked locking on the volatile field: the unsynchronized read skips the lock once
     * the instance exists, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static OneKeyLoginUtils getInstance() {
        if (mOneKeyLoginUtils == null) {
            synchronized (OneKeyLoginUtils.class) {
                if (mOneKeyLoginUtils == null) {
                    mOneKeyLoginUtils = new OneKeyLoginUtils();
                }
            }
        }
        return mOneKeyLoginUtils;
    }

    /**
     * 设置Context弱引用
     */
    public OneKeyLoginUtils setCompatActivityWeakReference(AppCompatActivity activity) {
        // Only a weak reference is kept, so the singleton does not by itself keep the activity
        // alive.
        mCompatActivityWeakReference = new WeakReference<>(activity);
        return mOneKeyLoginUtils;
    }

    /**
     * 设置UI配置
     */
    public OneKeyLoginUtils setBaseUiConfig(BaseUiConfig baseUiConfig) {
        this.baseUiConfig = baseUiConfig;
        return mOneKeyLoginUtils;
    }

    /**
     * 设置Dialog UI配置
     */
    public OneKeyLoginUtils setBaseDialogUiConfig(BaseUiConfig baseDialogUiConfig) {
        this.baseDialogUiConfig = baseDialogUiConfig;
        return mOneKeyLoginUtils;
    }

    /**
     * 设置登录监听
     */
    public OneKeyLoginUtils setOnOneKeyLoginListener(OnOneKeyLoginListener onOneKeyLoginListener) {
        this.onOneKeyLoginListener = onOneKeyLoginListener;
        return mOneKeyLoginUtils;
    }

    /**
     * 设置认证秘钥
     */
    public OneKeyLoginUtils setAuthSdkKey(String authSdkKey) {
        this.authSdkKey = authSdkKey;
        return mOneKeyLoginUtils;
    }



    public void showOneClickLoginPage(){
        showOneClickLoginPage(false);
    }

    public void showOneClickLoginPage(boolean isDialog){
        showOneClickLoginPage(null,"",isDialog);
    }

    public void showOneClickLoginPage(Bundle interruptBundle, String interruptPath){
        showOneClickLoginPage( interruptBundle,  interruptPath,false);
    }
    private Bundle interruptBundle;
    private String interruptPath;
    private boolean isDialog ;
    /**
     * 显示登录账号页面
     *
     * @param interruptBundle 拦截bundle
     * @param interruptPath   拦截路径
     */
    public void showOneClickLoginPage(Bundle interruptBundle, String interruptPath,boolean isDialog) {
        // Saved on the instance because the SDK callbacks and the fallback later read these
        // fields, not the parameters.
        this.interruptBundle = interruptBundle;
        this.interruptPath = interruptPath;
        Log.e(TAG, "showOneClickLoginPage: " + this.interruptPath);
        try {
            // The SDK work runs on the main thread; from any other thread the same call is posted
            // to the main Looper and this method returns at once. Any exception thrown on the
            // direct path, such as the IllegalArgumentException for a missing UI config, lands in
            // the catch and opens the phone number login as passive.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                //如果在主线程直接注册
                oneClickLogin(isDialog);
            } else {
                //不在主线程时转到主线程执行，不阻塞调用线程
                new Handler(Looper.getMainLooper()).post(() -> showOneClickLoginPage(interruptBundle, interruptPath, isDialog));
            }
        } catch (Exception e) {
            e.printStackTrace();

            showPhoneNumberLoginDialogFragment(true);//sdk初始化的时候如果有问题也需要展示登录
        }
    }

    /**
     * 显示手机号登录页面
     */
    public void showPhoneNumberLoginPage(boolean isPassive) {
        // Unlike the one-key path, this skips the SDK entirely and passes on the isDialog value
        // left by the last oneClickLogin, which is false if none has run.
        try {
            showPhoneNumberLoginDialogFragment(isPassive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk初始化：创建PhoneNumberAuthHelper
     */
    public void sdkInit() {
        Log.e(TAG, "sdkInit ");
        // The activity reference must be set first; without it this throws here instead of failing
        // inside the SDK setup below.
        if (mCompatActivityWeakReference == null) {
            throw new IllegalArgumentException("未初始化一键登录参数,请先调用setCompatActivityWeakReference方法设置初始化的activity");
        }

        try {
            // Receives the result of checkEnvAvailable: success parses the JSON into TokenRet and,
            // for code 600024, pre-fetches the number; failure only marks the SDK unavailable, so
            // later logins fall back.
            TokenResultListener tokenResultListener = new TokenResultListener() {
                @Override
                public void onTokenSuccess(String ret) {
                    try {
                        Log.e(TAG, "sdkInitSuccess");
                        sdkAvailable = true;
                        TokenRet tokenRet = new Gson().fromJson(ret, TokenRet.class);
                        if ("600024".equals(tokenRet.getCode())) {
                            //检测结果为AVALIABLE 预取号
                            accelerateLoginPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "sdkInitFailed:---> " + e);
                    }
                }

                @Override
                public void onTokenFailed(String msg) {
                    sdkAvailable = false;
                    Log.e(TAG, "sdkInitFailed：-->" + msg);
                }
            };

            if (mCompatActivityWeakReference != null) {
                // The application context is passed rather than the activity; if the activity is
                // already destroyed, no helper is created and getPhoneNumberAuthHelper keeps
                // throwing.
                if (!mCompatActivityWeakReference.get().isDestroyed()) {
                    mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mCompatActivityWeakReference.get().getApplicationContext(), tokenResultListener);
                    mPhoneNumberAuthHelper.setAuthSDKInfo(authSdkKey);
                    mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);
                    // The environment check reports back through tokenResultListener, so
                    // sdkAvailable changes only when that callback fires, not when this call
                    // returns.
                    mPhoneNumberAuthHelper.checkEnvAvailable(2);
                }
            }
        } catch (Exception e) {
            sdkAvailable = false;
            e.printStackTrace();
        }

    }

    /**
     * 获取手机号登录认证帮助类
     */
    public PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        if (mPhoneNumberAuthHelper == null) {
            throw new IllegalArgumentException("未初始化一键登录参数,请先调用sdkInit方法");
        }
        return mPhoneNumberAuthHelper;
    }

    //----------------------------------------------一键登陆流程----------------------------------------------

    /**
     * 一键登录
     */
    private void oneClickLogin(boolean isDialog) {
        this.isDialog = isDialog;
        Log.e(TAG, "oneClickLogin:--------- " + interruptPath + "---" + sdkAvailable);
        if (sdkAvailable) {
            //获取Token
            getLoginToken(isDialog);
        } else {
            //SDK不可用时使用手机号登录
            showPhoneNumberLoginDialogFragment(true);
        }
    }

    /**
     * 预取号
     */
    private void accelerateLoginPage() {
        int timeout = 5000;
        PreLoginResultListener preLoginResultListener = new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                Log.e(TAG, "预取号成功: " + vendor);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：, " + ret);
            }
        };
        // The pre-fetch outcome is only logged; neither listener method changes sdkAvailable or
        // any other state.
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, preLoginResultListener);
    }

    /**
     * 获取登录Token
     */
    private void getLoginToken(boolean isDialog) {
        Log.e(TAG, "getLoginToken: " + mCompatActivityWeakReference);
        // At least one UI config must exist, and the branch below then needs the one that matches
        // isDialog: asking for a dialog with only baseUiConfig set still throws.
        if (baseUiConfig == null && baseDialogUiConfig == null) {
            throw new IllegalArgumentException("未初始化一键登录参数,请先调用setBaseUiConfig方法设置初始化的弹窗");
        }
        if (mCompatActivityWeakReference != null) {
            if (isDialog){
                if(baseDialogUiConfig!=null){
                    baseDialogUiConfig.configAuthPage();
                }else {
                    throw new IllegalArgumentException("未初始化一键登录参数,请先调用setBaseDialogUiConfig方法设置初始化的弹窗");
                }
            }else {
                if(baseUiConfig!=null){
                    baseUiConfig.configAuthPage();
                }else {
                    throw new IllegalArgumentException("未初始化一键登录参数,请先调用setBaseUiConfig方法设置初始化的弹窗");
                }
            }

            // Only code 600000 stores the token, notifies the listener and releases the config
            // chosen by isDialog; code 600001 is only logged, and other success codes do nothing.
            TokenResultListener tokenResultListener =new TokenResultListener() {

                @Override
                public void onTokenSuccess(String rs) {
                    try {
                        TokenRet ret = new Gson().fromJson(rs, TokenRet.class);
                        Log.e(TAG, "onTokenSuccess: " + ret);
                        //AUTHORITY_POPUP_SUCCESS
                        if ("600001".equals(ret.getCode())) {
                            Log.i(TAG, "唤起授权页成功：" + rs);
                        }
                        if ("600000".equals(ret.getCode())) {
                            Log.i(TAG, "获取token成功：" + rs);
                            token = ret.getToken();
                            getResultWithToken(token);
                            (isDialog ? baseDialogUiConfig : baseUiConfig).release();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onTokenFailed:---> " + e);
                        e.printStackTrace();
                    }
                }

                @Override public void onTokenFailed(String rs) {
                    Log.e(TAG, "获取token失败：" + rs);
                    // The fallback to onNormalLogin runs only if rs parses as a TokenRet; closing
                    // the page and releasing the config below run either way.
                    try {
                        TokenRet ret = new Gson().fromJson(rs, TokenRet.class);
                        showPhoneNumberLoginDialogFragment(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "CODE_ERROR_USER_CANCEL" + e);
                    }
                    mPhoneNumberAuthHelper.quitLoginPage();
                    (isDialog ? baseDialogUiConfig : baseUiConfig).release();
                }
            };

            mPhoneNumberAuthHelper.setAuthListener(tokenResultListener);

            if (mCompatActivityWeakReference!=null){
                if(!mCompatActivityWeakReference.get().isDestroyed()){
                    mPhoneNumberAuthHelper.getLoginToken(mCompatActivityWeakReference.get().getApplicationContext(), 5000);
                    Log.e(TAG, "getLoginToken: ");
                }
            }
        }
    }

    /**
     * 通知一键登录结果并关闭授权页
     */
    private void getResultWithToken(final String token) {
        // The block runs inside ExecutorManager.run, but the listener call within it is posted
        // again through mHandler, so onOneKeyLogin runs on mHandler's thread and not wherever this
        // block runs.
        ExecutorManager.run(() -> {
            Log.e(TAG, "getResultWithToken: " + notifyOneKeyLoginResult(token));
            mPhoneNumberAuthHelper.quitLoginPage();
        });

    }

    /**
     * 通知一键登录结果，异常时拉起手机号验证码登录页面
     */
    private String notifyOneKeyLoginResult(String token) {
        // The try covers only the post itself; an exception thrown later inside onOneKeyLogin runs
        // on mHandler's thread and does not reach this catch.
        try {
            Log.e(TAG, "notifyOneKeyLoginResult: " + token);
            //显示下一个页面
            if (onOneKeyLoginListener != null) {
                mHandler.post(() -> onOneKeyLoginListener.onOneKeyLogin(token, interruptBundle, interruptPath,isDialog));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "notifyOneKeyLoginResult failed: " + e.getMessage());
            // On failure the SDK page is closed, the listener's normal login is opened as passive,
            // and a toast is shown on the activity's UI thread if the activity is still alive.
            if (mPhoneNumberAuthHelper != null) {
                mPhoneNumberAuthHelper.quitLoginPage();
            }
            showPhoneNumberLoginDialogFragment(true);
            if(mCompatActivityWeakReference != null) {
                if (!mCompatActivityWeakReference.get().isDestroyed()) {
                    mCompatActivityWeakReference.get().runOnUiThread(() -> Toast.makeText(mCompatActivityWeakReference.get().getApplicationContext(), "一键登录功能异常，请您使用手机号验证码登录", Toast.LENGTH_SHORT).show());
                }
            }
        }
        return "";
    }

    /**
     * 显示手机号登录弹窗
     */
    private void showPhoneNumberLoginDialogFragment(boolean isPassive){
        // Every fallback path ends here, and with no listener set the fallback does nothing.
        // isPassive is true on each internal path and is passed through as given from
        // showPhoneNumberLoginPage.
        if (onOneKeyLoginListener != null) {
            onOneKeyLoginListener.onNormalLogin(interruptBundle, interruptPath, isDialog,isPassive);
        }
    }
}
