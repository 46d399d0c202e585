// Stand-in for the number-auth SDK's ExceptionProcessor, for running the app here: logs the exception.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionProcessor {
    public static void processException(Throwable t) {
        Log.e("ExceptionProcessor", "processException", t);
    }
}
