package com.telbenix.hsf20.other.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {
    /**
     * 获取全部已安装应用市场包名
     */
    public List<String> getInstalledAppMarkets(Context context) {
        List<String> packagenameList = new ArrayList<String>();
        // A null context yields an empty list rather than an exception.
        if (context==null){
            return packagenameList;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : list) {
            String str = "";
            // A failure while reading the package name leaves str empty, so that entry is skipped
            // instead of aborting the scan.
            try {
                str = resolveInfo.activityInfo.packageName;
            } catch (Exception e) {
            }
            if (!str.isEmpty()) {
                packagenameList.add(str);
            }
        }
        return packagenameList;
    }

    /**
     * 进入手机的应用市场
     */
    public void openMarket(Context context,String id) {
        List<String> installedAppMarkets = getInstalledAppMarkets(context);
        // Markets are tried in the order the package manager returned them; the first successful
        // startActivity returns, and an ActivityNotFoundException just moves on to the next store.
        for (String packageName : installedAppMarkets) {
            String targetUrl = getMarketUrl(packageName, id);
            if (targetUrl != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(targetUrl));
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException anfe) {
                    // 尝试下一个应用市场
                }
            }
        }
        // Reached when the list is empty, when no installed store has a mapping in getMarketUrl,
        // or when every launch failed.
        Toast.makeText(context, "未能找到适用的应用市场", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static, unlike the other members, and it starts a keyword search rather than a detail page;
     * any exception while starting it, not only a missing store, produces the toast.
     */
    public static void search(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=" + "示例商城"));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    // 获取各应用市场跳转地址
    private String getMarketUrl(String packageName, String appId) {
        String url = null;
        // Packages that share a link format share a case through fall-through; appId is appended
        // as is, without encoding.
        switch (packageName) {
            case "com.huawei.appmarket": // 华为应用商店
            case "com.honor.market": // 荣耀应用商店
                url = "appmarket://detail.jsp?pkg=" + appId; break;
            case "com.xiaomi.market": // 小米应用商店
                url = "http://app.mi.com/details?id=" + appId; break;
            case "com.oppo.market": //oppo应用商店
                url="intent://detail?id=" + appId + "#Intent;scheme=oppomarket;package=com.oppo.market;end"; break;

            case "com.vivo.appstore": // vivo应用商店
                url = "vivoapp://detail?id=" + appId; break;
            case "com.samsung.android.app.samsungapps": // 三星应用商店
                url = "samsungapps://product/" + appId; break;
            case "com.android.vending": // 谷歌应用商店
                url = "market://details?id=" + appId; break;
            case "com.tencent.android.qqdownloader": // 应用宝
                url = "mqq Market://details?id=" + appId; break;

        }
        // null means the package has no known link, and openMarket then skips it.
        return url;
    }
}
