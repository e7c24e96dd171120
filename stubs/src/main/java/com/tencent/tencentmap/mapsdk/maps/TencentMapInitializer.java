package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK (native libraries; this class is missing from the served one): privacy consent. */
public final class TencentMapInitializer {

    private static boolean sAgreePrivacy;

    private TencentMapInitializer() {
    }

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }
}
