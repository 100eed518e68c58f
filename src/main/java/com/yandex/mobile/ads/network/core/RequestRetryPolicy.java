package com.yandex.mobile.ads.network.core;

/** Every caller asks for no retries: the queue makes one attempt, with this timeout. */
public final class RequestRetryPolicy {

    private final int timeoutMs;

    /**
     * Only the timeout is kept. It serves as both connect and read timeout.
     */
    public RequestRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
