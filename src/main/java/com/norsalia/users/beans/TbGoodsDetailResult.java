/*
 * Reply holder for one goods detail: resultcode and resultdesc come from ResultBean, and the goods
 * itself sits in result. The nested TbGoodsDetailBean gathers title, pictures, price, coupon, shop
 * fields and two banner lists, with SmallImagesBean and BannerBean as its element types. All three
 * nested types are Serializable because TbGoodsDetailActTest reads the detail bean back from
 * ShareTbAct's start intent under shareBean.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested beans are Serializable; this outer reply class is not, since ResultBean does not
 * implement Serializable.
 */
public class TbGoodsDetailResult extends ResultBean {
    private TbGoodsDetailBean result;

    public TbGoodsDetailBean getResult() { return result; }

    public void setResult(TbGoodsDetailBean result) { this.result = result; }

    /**
     * Every field is a String or a List, so flags such as isCollect and prices need parsing by the
     * caller. Adding a field of a non-serializable type would break passing this bean in an
     * Intent.
     */
    public static class TbGoodsDetailBean implements Serializable {
        private String num_iid;
        private String title;
        private String pict_url;
        /**
         * Each element wraps a further list of strings, so the picture strings sit two lists deep.
         */
        private List<SmallImagesBean> small_images;
        private String zk_final_price;
        private String coupon_info;
        private String returnPrice;
        private String isCollect;
        private String user_type;
        private String shop_title;
        private String shop_dsr;
        private String shop_url;
        /**
         * banner1 and banner2 share the BannerBean element type but are kept as separate lists.
         */
        private List<BannerBean> banner1;
        private List<BannerBean> banner2;

        public String getNum_iid() { return num_iid; }

        public void setNum_iid(String num_iid) { this.num_iid = num_iid; }

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getPict_url() { return pict_url; }

        public void setPict_url(String pict_url) { this.pict_url = pict_url; }

        public List<SmallImagesBean> getSmall_images() { return small_images; }

        public void setSmall_images(List<SmallImagesBean> small_images) { this.small_images = small_images; }

        public String getZk_final_price() { return zk_final_price; }

        public void setZk_final_price(String zk_final_price) { this.zk_final_price = zk_final_price; }

        public String getCoupon_info() { return coupon_info; }

        public void setCoupon_info(String coupon_info) { this.coupon_info = coupon_info; }

        public String getReturnPrice() { return returnPrice; }

        public void setReturnPrice(String returnPrice) { this.returnPrice = returnPrice; }

        public String getIsCollect() { return isCollect; }

        public void setIsCollect(String isCollect) { this.isCollect = isCollect; }

        public String getUser_type() { return user_type; }

        public void setUser_type(String user_type) { this.user_type = user_type; }

        public String getShop_title() { return shop_title; }

        public void setShop_title(String shop_title) { this.shop_title = shop_title; }

        public String getShop_dsr() { return shop_dsr; }

        public void setShop_dsr(String shop_dsr) { this.shop_dsr = shop_dsr; }

        public String getShop_url() { return shop_url; }

        public void setShop_url(String shop_url) { this.shop_url = shop_url; }

        public List<BannerBean> getBanner1() { return banner1; }

        public void setBanner1(List<BannerBean> banner1) { this.banner1 = banner1; }

        public List<BannerBean> getBanner2() { return banner2; }

        public void setBanner2(List<BannerBean> banner2) { this.banner2 = banner2; }
    }

    public static class SmallImagesBean implements Serializable {
        /**
         * This one list, under the field named string, is the type's whole content.
         */
        private List<String> string;

        public List<String> getString() { return string; }

        public void setString(List<String> string) { this.string = string; }
    }

    public static class BannerBean implements Serializable {
        private String title;
        private String picture;
        private String url;
        /**
         * linkType is kept as an unchecked String next to url.
         */
        private String linkType;

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public String getPicture() { return picture; }

        public void setPicture(String picture) { this.picture = picture; }

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getLinkType() { return linkType; }

        public void setLinkType(String linkType) { this.linkType = linkType; }
    }
}
