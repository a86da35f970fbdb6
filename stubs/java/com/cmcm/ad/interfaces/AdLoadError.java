// Stand-in for the closed ad SDK's load error (not served anywhere): code and message of a failed load.
package com.cmcm.ad.interfaces;

public class AdLoadError {
    private final int errorCode;
    private final String message;

    public AdLoadError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
