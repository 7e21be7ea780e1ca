/*
 * One row of the user center list: an image resource id and a label, such as "绑定邮箱地址" on the
 * fourth row.
 */
package com.jaldara.sdk.ucenter.bean;

public class UserOperateBean {

    private final int operateImage;
    private final String operateName;

    public UserOperateBean(int image, String name) {
        this.operateImage = image;
        this.operateName = name;
    }

    public int getOperateImage() {
        return operateImage;
    }

    public String getOperateName() {
        return operateName;
    }
}
