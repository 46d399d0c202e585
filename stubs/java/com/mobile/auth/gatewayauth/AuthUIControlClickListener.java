// Stand-in for the number-auth SDK's auth-page click listener, for running the app here
// (the app only ever clears it with null).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
