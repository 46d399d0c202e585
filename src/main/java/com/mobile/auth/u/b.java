/*
 * Timeout response that carries three values: an a_2 object in field a, a base.b object in field c
 * and a flag in field b. They are set through the overloaded a methods and read back by a(), b()
 * and c(). Every accessor body sits in a try block whose Throwable is handed to
 * ExceptionProcessor.processException, after which the getters return false or null.
 * isResultTimeout always reports false, whatever timeout was given to the constructor.
 */
package com.mobile.auth.u;

import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.nirvana.tools.requestqueue.TimeoutResponse;

public class b extends TimeoutResponse {
    private com.mobile.auth.gatewayauth.manager.a.a_2 a;
    private com.mobile.auth.gatewayauth.manager.base.b c;
    private boolean b;

    /**
     * The timeout argument is passed only to TimeoutResponse; nothing in this class reads it.
     */
    public b(boolean timeout) {
        super(timeout);
    }

    public void a(com.mobile.auth.gatewayauth.manager.a.a_2 authInfo) {
        try {
            this.a = authInfo;
        } catch (Throwable td) {
            try {
                // If processing the caught Throwable itself throws, that second Throwable is
                // processed once more; a throw from that call escapes.
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public void a(com.mobile.auth.gatewayauth.manager.base.b baseInfo) {
        try {
            this.c = baseInfo;
        } catch (Throwable td) {
            try {
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public void a(boolean flag) {
        try {
            this.b = flag;
        } catch (Throwable td) {
            try {
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
        }
    }

    public boolean a() {
        try {
            return this.b;
        } catch (Throwable td) {
            try {
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
            // Same as the field's default, so callers cannot tell a failure from an unset flag.
            return false;
        }
    }

    public com.mobile.auth.gatewayauth.manager.base.b b() {
        try {
            return this.c;
        } catch (Throwable td) {
            try {
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
            return null;
        }
    }

    public com.mobile.auth.gatewayauth.manager.a.a_2 c() {
        try {
            return this.a;
        } catch (Throwable td) {
            try {
                ExceptionProcessor.processException(td);
            } catch (Throwable th) {
                ExceptionProcessor.processException(th);
            }
            return null;
        }
    }

    @Override
    public boolean isResultTimeout() {
        return false;
    }
}
