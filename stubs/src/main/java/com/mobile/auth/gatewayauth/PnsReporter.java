package com.mobile.auth.gatewayauth;

/** Stand-in for the unserved Aliyun one-key login SDK: its logging switch. */
public class PnsReporter {

    private boolean mLoggerEnable;

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }
}
