// Stand-in for the number-auth SDK's request-queue TimeoutResponse, for running the app here.
package com.nirvana.tools.requestqueue;

public abstract class TimeoutResponse {
    private final boolean timeout;

    public TimeoutResponse(boolean timeout) {
        this.timeout = timeout;
    }

    public boolean isResultTimeout() {
        return timeout;
    }
}
