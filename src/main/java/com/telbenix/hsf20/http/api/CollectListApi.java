/*
 * Builds a paged list request whose endpoint is picked from the two strings given at construction:
 * type chooses between two pairs of endpoints, and subType chooses within the pair. pageNum is set
 * fluently and pageSize stays 20.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class CollectListApi implements IRequestApi {
    private String type;
    private String subType;
    private int pageNum;
    private int pageSize = 20;

    public CollectListApi(String type, String subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    public String getApi() {

        // Only the exact literal "收藏" selects the first pair; any other type, and any subType
        // other than "商品", takes the else branch, and a null type or subType throws here.
        if (type.equals("收藏")){
            if (subType.equals("商品")){
                return "app/myUser/getMyShucangList";
            }else {
                return "app/myUser/getMyWenzhangList";
            }
        }else {
            if (subType.equals("商品")){
                return "app/myUser/getMyBrowsingGoodsHistory";
            }else {
                return "app/myUser/getMyBrowsingHistory";
            }
        }
    }

    public CollectListApi setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
