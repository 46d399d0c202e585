// Stand-in for the number-auth SDK's TokenResultListener, for running the app here.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
