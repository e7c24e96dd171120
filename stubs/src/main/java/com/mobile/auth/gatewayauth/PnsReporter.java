/** Stand-in for the unserved Aliyun one-key login SDK: its logging switch. */
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
