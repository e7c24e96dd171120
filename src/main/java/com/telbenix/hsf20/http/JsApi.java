/*
 * Exposes methods to page scripts in a WebView through the dsbridge asynchronous form, where each
 * call receives an argument and a CompletionHandler. One method echoes its argument back, one
 * opens a product screen from a JSON id, and one lets the user pick one of three map apps for a
 * location, using the Context given at construction.
 */
package com.telbenix.hsf20.http;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    private static final String TAG = "JsApi";

    /**
     * Held for the object's lifetime and passed to the product screen, the popup builder and every
     * map opener.
     */
    private final Context context;


    public JsApi(Context context ){
        super();
        this.context = context;
    }

    @JavascriptInterface
    public void showPackageName(Object obj, CompletionHandler
            handler) {
        Log.d(TAG, "showPackageName: "+"CompletionHandler");
        handler.complete(obj + " [ asyn call]");
    }

    @JavascriptInterface
    public void goToProductDetail(Object obj, CompletionHandler
            handler) {
        Log.d(TAG, "goToProductDetail: "+"CompletionHandler");
        try{
            // The argument's toString must parse as a JSON object: {"id":"42"} starts the product
            // screen with "42", and a missing id gives an empty string from optString. A parse
            // failure is caught below and nothing opens; the handler is not called on any path.
            JSONObject jsonObject = new JSONObject(obj.toString());
            String id = jsonObject.optString("id");
            ProductDetailActivity.start(context, id);
        }catch (Exception e){

        }
    }
    @JavascriptInterface
    public void toNavigation(Object obj, CompletionHandler
            handler) {
        try{
            JSONObject jsonObject = new JSONObject(obj.toString());
            // The coordinates stay as strings here and are parsed only when an entry is picked, so
            // bad values surface inside the listener.
            String lat = jsonObject.optString("lat");
            String lon = jsonObject.optString("lon");
            String address = jsonObject.optString("address");
            new XPopup.Builder(context)
                    .asBottomList(null, new String[]{"腾讯地图","高德地图","百度地图"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    try{
                                    // Positions 0, 1 and 2 follow the order of the three labels
                                    // and call the matching MapUtil opener; a missing or
                                    // non-numeric lat or lon makes parseDouble throw
                                    // NumberFormatException, which is caught below, and no map
                                    // opens.
                                    switch (position){
                                        case 0:
                                            MapUtil.openTencentMap(context,
                                                    Double.parseDouble(lat),
                                                    Double.parseDouble(lon),address);
                                            break;
                                        case 1:
                                            MapUtil.openGaoDeMap(context,Double.parseDouble(lat),
                                                    Double.parseDouble(lon),address);
                                            break;
                                        case 2:
                                            MapUtil.openBaiDuMap(context,Double.parseDouble(lat),
                                                    Double.parseDouble(lon),address);
                                            break;
                                    }
                                    }catch (NumberFormatException e){

                                    }
                                }
                            }).show();
        }catch (Exception e){

        }
    }
}
