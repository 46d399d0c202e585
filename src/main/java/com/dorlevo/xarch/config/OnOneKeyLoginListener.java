package com.dorlevo.xarch.config;

import android.os.Bundle;

/**
 * Reports the result of a one-key login, which carries the phone number, or of a normal login.
 */
public interface OnOneKeyLoginListener {

    void onOneKeyLogin(String phoneNum, Bundle bundle, String msg,boolean result);

    void onNormalLogin(Bundle bundle, String msg, boolean result, boolean isVerifyEnable);
}
