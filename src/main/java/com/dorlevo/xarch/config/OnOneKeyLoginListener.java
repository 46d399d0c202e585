package com.dorlevo.xarch.config;

import android.os.Bundle;

/**
 * Reports the result of a one-key login, which carries the login token, or of a normal login.
 */
public interface OnOneKeyLoginListener {

    void onOneKeyLogin(String token, Bundle interruptBundle, String interruptPath, boolean isDialog);

    void onNormalLogin(Bundle interruptBundle, String interruptPath, boolean isDialog, boolean isPassive);
}
