/*
 * Launches driving routes in one of three map apps through their URI schemes, first checking that
 * the app is installed. The short openGaoDeMap, openBaiDuMap and openTencentMap(Context, Double,
 * Double, String) entry points test installation through isInstallPackage and show a toast if the
 * app is absent. Otherwise they call the matching navigation method with a start latitude of 0, so
 * no origin is sent. Each navigation method builds a query string with StringBuilder, wraps it in
 * an ACTION_VIEW Intent pinned to that app's package, and starts it from the given Context. The
 * Baidu path first runs both points through gaoDeToBaidu, so callers pass coordinates in the Gaode
 * system.
 */
package com.telbenix.hsf20.http.entity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import java.util.List;

public class MapUtil {
    /**
     * These package names are what the install checks look for; the navigation methods repeat the
     * same strings literally in setPackage, so a change here must be made there too.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    public static final float lat = 43.88687f;
    public static final float lon = 125.32466f;

    //判断是否安装高德地图
    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    //判断是否安装百度地图
    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    //判断是否安装腾讯地图
    public static boolean isTencentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private static boolean isInstallPackage(Context context, String packageName) {

        // A null or empty name can never match, so return before querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Flag 0 asks for the plain list; each call fetches the list again and scans it linearly,
        // so the cost grows with the number of installed apps.
        List<ApplicationInfo> packageInfo = context.getPackageManager().getInstalledApplications(0);

        for (ApplicationInfo info : packageInfo) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }



    /**
     * 百度转高德
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // Despite its name, PI here is π·3000/180, the scale used inside the sin and cos
        // correction terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Remove the fixed offsets first, then shrink the radius z and rotate the angle theta by
        // small corrections; gaoDeToBaidu applies the same corrections with opposite signs and
        // adds the offsets back.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Index 0 receives z·cos(theta), the x (longitude) component, and index 1 receives the y
        // (latitude) component.
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德转百度
     *
     * @param gd_lon
     * @param gd_lat
     * @return
     */
    private static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // x is the longitude and y the latitude, matching the parameter order (lon, lat).
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        // Result index 0 is longitude and index 1 is latitude, and openBaiDuNavi reads them in
        // that order.
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 高德导航
     *
     * @param context
     * @param startLat
     * @param startLon
     * @param endLat
     * @param endLon
     */
    public static void openGaoDeNavi(Context context, double startLat, double startLon, String startName,
                                     double endLat, double endLon, String endName) {

        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?");

        if (startLat != 0) {// 如果起始点坐标不为空
            stringBuilder.append("sname=").append(startName)
                    .append("&slat=").append(startLat)
                    .append("&slon=").append(startLon);
        }


        stringBuilder.append("&dlat=").append(endLat)
                .append("&dlon=").append(endLon)
                .append("&dname=").append(endName)
                .append("&dev=").append("0")
                .append("&t=").append("0");

        // Pinning the package stops the system from offering other handlers of the scheme; if that
        // app cannot take the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }

    /**
     * 腾讯地图
     * @param context
     * @param startLat
     * @param startLon
     * @param endLat
     * @param endLon
     */
    public static void openTencentMap(Context context, double startLat, double startLon, String startName,
                                      double endLat, double endLon, String endName){
        StringBuilder stringBuilder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=APP_REFERER");
        // The origin goes in as from plus fromcoord "lat,lon" only when startLat is nonzero; the
        // destination is always appended as to and tocoord.
        if (startLat != 0) {// 如果起始点坐标不为空
            stringBuilder.append("&from=").append(startName).append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        stringBuilder.append("&to=").append(endName).append("&tocoord=").append(endLat).append(",").append(endLon);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);

    }

    /**
     * 百度地图导航
     *
     * @param context
     */
    public static void openBaiDuNavi(Context context, double startLat, double startLon, String startName,
                                     double endLat, double endLon, String endName) {

        // The destination is converted to Baidu coordinates first; gaoDeToBaidu takes (lon, lat)
        // and returns [lon, lat], hence index 1 for latitude.
        double[] doubles = gaoDeToBaidu(endLon, endLat);
        double endLatNew = doubles[1];
        double endLonNew = doubles[0];
        StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");

        // The start point is converted the same way and added as origin=latlng:lat,lon|name:...
        // only when startLat is nonzero.
        if (startLat != 0) {// 如果起始点坐标不为空
            double[] start = gaoDeToBaidu(startLon, startLat);
            double startLatNew = start[1];
            double startLonNew = start[0];
            stringBuilder.append("origin=latlng:")
                    .append(startLatNew).append(",")
                    .append(startLonNew)
                    .append("|name:")
                    .append(startName);
        }

        stringBuilder.append("&destination=latlng:")
                .append(endLatNew).append(",")
                .append(endLonNew)
                .append("|name:")
                .append(endName);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }


    /**
     * Passes 0 as start latitude, so the null start name is never appended; the Double arguments
     * are unboxed, so a null latitude or longitude throws NullPointerException.
     */
    public static void openGaoDeMap(Context context,Double latitude, Double longitude, String address) {
        if (isGdMapInstalled(context)) {

            MapUtil.openGaoDeNavi(context, 0, 0, null,
                    latitude,longitude,address);
        } else {
            // When the app is not installed, only the toast is shown and no Intent is started.
            ToastUtils.show("尚未安装高德地图");
        }
    }
    /**
     * Same flow as openGaoDeMap, routed to Baidu; coordinate conversion happens inside
     * openBaiDuNavi.
     */
    public static void openBaiDuMap(Context context,Double latitude, Double longitude, String address) {
        if (isBaiduMapInstalled(context)) {
            MapUtil.openBaiDuNavi(context, 0, 0, null,
                    latitude, longitude, address);
        } else {
            ToastUtils.show("尚未安装百度地图");
        }
    }
    /**
     * Same flow for Tencent; this overload differs from the navigation one only by its boxed
     * Double parameters.
     */
    public static void openTencentMap(Context context,Double latitude,Double longitude,String address){
        if (isTencentMapInstalled(context)) {
            MapUtil.openTencentMap(context, 0, 0, null,
                    latitude, longitude, address);
        } else {
            ToastUtils.show("尚未安装腾讯地图");
        }
    }
}
