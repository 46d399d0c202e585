// Stand-in for the number-auth (one-key sign-in) SDK's PhoneNumberAuthHelper, for running the app here.
// No carrier is reached: the "phone number" is TelephonyManager's line-1 number (empty on this host,
// set by tests through Robolectric). Without one the environment is unavailable (600008); with one,
// getLoginToken answers 600001 (auth page up) then 600000 with token "nk_" + base64url(number).
// Answers are posted to the main thread in order.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PhoneNumberAuthHelper {
    private final Context context;
    private final TokenResultListener checkListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Reporter reporter = new Reporter();
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context;
        this.checkListener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        // Each call builds a new helper, so listeners set on one are not seen by another; the
        // SDK's getInstance hands back one shared helper.
        return new PhoneNumberAuthHelper(context, listener);
    }

    /**
     * The key is ignored here, whereas the SDK needs it before it checks the environment or gives
     * tokens.
     */
    public void setAuthSDKInfo(String info) {
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable(int type) {
        if (phoneNumber(context).isEmpty()) {
            answer(checkListener, false, ret("600008", "无可用SIM卡", null));
        } else {
            answer(checkListener, true, ret("600024", "终端支持认证", null));
        }
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        boolean ok = !phoneNumber(context).isEmpty();
        mainHandler.post(() -> {
            if (ok) {
                listener.onTokenSuccess("stub");
            } else {
                listener.onTokenFailed("stub", ret("600008", "无可用SIM卡", null));
            }
        });
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void getLoginToken(Context ctx, int timeout) {
        TokenResultListener listener = authListener;
        String number = phoneNumber(ctx);
        if (number.isEmpty()) {
            answer(listener, false, ret("600008", "无可用SIM卡", null));
            return;
        }
        answer(listener, true, ret("600001", "唤起授权页成功", null));
        String token = "nk_" + Base64.getUrlEncoder()
                .encodeToString(number.getBytes(StandardCharsets.UTF_8));
        answer(listener, true, ret("600000", "获取token成功", token));
    }

    /**
     * Does nothing here, whereas the SDK closes its auth page.
     */
    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    private void answer(TokenResultListener listener, boolean success, String json) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            if (success) {
                listener.onTokenSuccess(json);
            } else {
                listener.onTokenFailed(json);
            }
        });
    }

    private static String ret(String code, String msg, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (token != null) {
            o.addProperty("token", token);
        }
        return o.toString();
    }

    private static String phoneNumber(Context context) {
        try {
            TelephonyManager tm = context.getApplicationContext().getSystemService(TelephonyManager.class);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** Stand-in for the SDK's logger switch. */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
