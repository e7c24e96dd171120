/*
 * Maps each shortcut key in the answer to an Img holding one url. Each field is its own nullable
 * object, so a missing key makes that getter return null, and a caller must check it before
 * calling getUrl.
 */
package com.telbenix.hsf20.http.entity;

/**
 * The home page's shortcut images, one per entry.
 */
public class HomeImgEntity {
    private Img dz;
    private Img hd;
    private Img appAl;
    private Img ar;
    private Img kf;
    private Img hyk;
    private Img pm;
    private Img appcz;
    private Img appqz;
    private Img appqd;
    private Img ysg;
    private Img appjh;
    private Img wld;

    public Img getDz() {
        return dz;
    }

    public Img getHd() {
        return hd;
    }

    public Img getAppAl() {
        return appAl;
    }

    public Img getAr() {
        return ar;
    }

    public Img getKf() {
        return kf;
    }

    public Img getHyk() {
        return hyk;
    }

    public Img getPm() {
        return pm;
    }

    public Img getAppcz() {
        return appcz;
    }

    public Img getAppqz() {
        return appqz;
    }

    public Img getAppqd() {
        return appqd;
    }

    public Img getYsg() {
        return ysg;
    }

    public Img getAppjh() {
        return appjh;
    }

    public Img getWld() {
        return wld;
    }

    /**
     * Wraps a single url string, so each entry is read as an object with a url key rather than a
     * bare string.
     */
    public static class Img {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
