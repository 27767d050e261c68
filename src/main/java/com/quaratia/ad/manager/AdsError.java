package com.quaratia.ad.manager;

import android.text.TextUtils;

/**
 * AD error information
 */
public class AdsError {

    private final int errorCode;
    private final String errorMessage;

    /**
     * construct error information
     *
     * @param errorcode    error code
     * @param errormessage error information
     */
    public AdsError(int errorcode, String errormessage) {

        // Null or empty messages fall back to a fixed text, so getErrorMessage never returns null
        // or empty.
        String msg = "unknown error";
        if (!TextUtils.isEmpty(errormessage)) {
            msg = errormessage;
        }

        // The code is kept as given with no range check; zero and negative values pass through.
        errorCode = errorcode;
        errorMessage = msg;
    }

    /**
     * Get error code
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get error information
     *
     * @return Error information
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
