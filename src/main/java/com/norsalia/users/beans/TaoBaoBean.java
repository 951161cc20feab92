/*
 * Plain holder for six String properties of one goods item, with getters and setters and no logic.
 */
package com.norsalia.users.beans;

public class TaoBaoBean {
    private String tao_id;
    private String title;
    private String pict_url;
    /**
     * The price and the shop score are Strings as well, so callers must parse them before any
     * arithmetic and must handle null while they are unset.
     */
    private String zk_final_price;
    private String shop_title;
    private String shop_dsr;

    public String getTao_id() { return tao_id; }

    public void setTao_id(String tao_id) { this.tao_id = tao_id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getPict_url() { return pict_url; }

    public void setPict_url(String pict_url) { this.pict_url = pict_url; }

    public String getZk_final_price() { return zk_final_price; }

    public void setZk_final_price(String zk_final_price) { this.zk_final_price = zk_final_price; }

    public String getShop_title() { return shop_title; }

    public void setShop_title(String shop_title) { this.shop_title = shop_title; }

    public String getShop_dsr() { return shop_dsr; }

    public void setShop_dsr(String shop_dsr) { this.shop_dsr = shop_dsr; }
}
