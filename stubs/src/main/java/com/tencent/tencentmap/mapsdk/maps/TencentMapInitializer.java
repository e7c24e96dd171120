/** Stand-in for the Tencent map SDK (native libraries; this class is missing from the served one): privacy consent. */
package com.tencent.tencentmap.mapsdk.maps;

public final class TencentMapInitializer {

    private TencentMapInitializer() {
    }

    /**
     * Empty here, so the consent is not kept; the Tencent map SDK stores this flag.
     */
    public static void setAgreePrivacy(boolean agree) {
    }
}
