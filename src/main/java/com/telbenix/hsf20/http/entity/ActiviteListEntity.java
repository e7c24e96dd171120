/*
 * Wraps the two lists of ActiviteEntity blocks from one sign-in response. Each getter returns null
 * when its key is absent.
 */
package com.telbenix.hsf20.http.entity;

import java.util.List;

/**
 * 签到返回码实体匹配
 */
public class ActiviteListEntity {
    /**
     * 签到块
     */
    private List<ActiviteEntity> hsfSignInActivityDTO;
    /**
     * 攀登块
     */
    private List<ActiviteEntity> addUpDTO;

    public List<ActiviteEntity> getAddUpDTO() {
        return addUpDTO;
    }

    public List<ActiviteEntity> getHsfSignInActivityDTO() {
        return hsfSignInActivityDTO;
    }
}
