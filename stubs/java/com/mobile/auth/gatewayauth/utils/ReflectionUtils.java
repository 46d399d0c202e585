// Stand-in for the number-auth SDK's ReflectionUtils, for running the app here: the running
// Application, from android.app.ActivityThread.currentApplication() by reflection.
package com.mobile.auth.gatewayauth.utils;

import android.app.Application;

public class ReflectionUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no current Application", e);
        }
    }
}
