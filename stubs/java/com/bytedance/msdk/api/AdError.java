// Stand-in for the GroMore (ByteDance mediation) SDK's AdError, not on Maven Central: code and message of a failure.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
