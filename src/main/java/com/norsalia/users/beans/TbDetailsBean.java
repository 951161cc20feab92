/*
 * Marks which section a TbDetailsAdapter row shows; the adapter uses it as the view type.
 */
package com.norsalia.users.beans;

public class TbDetailsBean {
    //1 商品信息 2 图文详情 3 猜你喜欢
    private int type;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
