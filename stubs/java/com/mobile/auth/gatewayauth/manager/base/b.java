// Stand-in for a number-auth SDK internal type (used by com.mobile.auth.u.b), for running the app here.
package com.mobile.auth.gatewayauth.manager.base;

public class b {
}
