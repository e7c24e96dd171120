/*
 * Represents one app event as a string code plus an optional Bundle payload. The Action constants
 * supply the codes and the ActionKey constants supply the key names inside the Bundle, so sender
 * and receiver must use the same pair of strings.
 */
package com.telbenix.hsf20.manager;

import android.os.Bundle;

public class EventAction {
    public   String code;
    public Bundle data;

    public EventAction() {
    }

    public EventAction(String code, Bundle data) {
        this.code = code;
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Key names for values stored in the data Bundle; a receiver reads values back under these
     * same names.
     */
    public static  interface ActionKey{
         String TAB="tab";
         String STRING="string";
         String BOOLEAN="boolean";
         String KEY="key";
         String DATA="data";
         String DATA2="data2";
         String ORDER_ID="order_id";
        String FROM="from";

        String ID="id";
        String TYPE="type";

        String URL="url";

    }
   /**
    * Values for code; most are upper-case words equal to their own constant names, while
    * SWITCH_TAB uses lower case.
    */
   public static  interface Action{

        String SWITCH_TAB="switch_tab";

        String REFRESH_ORDER="REFRESH_ORDER";
        String REFRESH_ORDER_LIST="REFRESH_ORDER_LIST";
        String REFRESH_CUSTOM_ORDER_LIST="REFRESH_CUSTOM_ORDER_LIST";

        String REFRESH_COLLECT="REFRESH_COLLECT";

        String CLEAR_EDIT="CLEAR_EDIT";

        String IS_AGREE_PROCOTOL="IS_AGREE_PROCOTOL";
        String LIKE="LIKE";

        String PAY_PROMISE_SUCCESS="PAY_PROMISE_SUCCESS";
        String PAY_CARD_SUCCESS="PAY_CARD_SUCCESS";
        String REFRESH_SHOP="REFRESH_SHOP";

        String SELECT_STORE="SELECT_STORE";

        String HOST_URL="HOST_URL";
        String CHANGE_ADDRESS="CHANGE_ADDRESS";
       
    }

    /**
     * Builds an event that carries only a code and leaves data null, so a receiver must check data
     * for null before reading keys.
     */
    public static EventAction eventBuild(String code){
         return new EventAction(code,null);
    }
}
