// Stand-in for Fast Android Networking (not served): the error a request reports.
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode = 0;
    private String errorBody;

    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
