/*
 * Feeds a RecyclerView of goods-detail sections, each kind taken from a TbDetailsBean type. Type 1
 * is goods info with coupon, shop and two banner strips, 2 is the description pictures, and any
 * other value is the suggested goods list. Callers fill it with setDataList, setGoodsDetail,
 * setGoodsImgs and setGoods; only setGoods refreshes the view. After each bind the item height is
 * reported with 1000 added to the type, so a type 2 section reports 1002. Taps go to five click
 * listener interfaces.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.R;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.TaoBaoBean;
import com.norsalia.users.beans.TbDetailsBean;
import com.norsalia.users.beans.TbGoodsDetailResult;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TbDetailsAdapter extends RecyclerView.Adapter<TbDetailsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Sets the number and order of sections; setDataList replaces the reference.
     */
    private List<TbDetailsBean> dataList = new ArrayList<>();
    /**
     * Read without a null check whenever a type 1 section binds, so it must be set first.
     */
    private TbGoodsDetailResult.TbGoodsDetailBean goodsDetail;
    /**
     * Final list that setGoodsImgs empties and refills in place.
     */
    private final List<String> goodsImgs = new ArrayList<>();
    private List<TaoBaoBean> goods = new ArrayList<>();
    private OnItemHeightListener listener;
    /**
     * The click listeners are called without null checks, so each must be set before its view can
     * be tapped.
     */
    private QuanClickListener quanClickListener;
    private ShopClickListener shopClickListener;
    private GoodsClickListener goodsClickListener;
    private BannerClickListener1 bannerClickListener1;
    private BannerClickListener2 bannerClickListener2;

    public interface OnItemHeightListener {
        //type: 1001 商品信息 1002 图文详情 1003 猜你喜欢
        void setOnItemHeightListener(int height, int type);
    }

    public interface QuanClickListener {
        void onClick(TbGoodsDetailResult.TbGoodsDetailBean bean);
    }

    public interface ShopClickListener {
        void onClick();
    }

    public interface GoodsClickListener {
        void onClick(TaoBaoBean taoBaoBean);
    }

    /**
     * Both banner callbacks get the goods detail and the index within their own strip; which one
     * fires depends on the strip.
     */
    public interface BannerClickListener1 {
        void onClick(TbGoodsDetailResult.TbGoodsDetailBean goodsDetailBean, int position);
    }

    public interface BannerClickListener2 {
        void onClick(TbGoodsDetailResult.TbGoodsDetailBean goodsDetailBean, int position);
    }

    public TbDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the view; the new sections show on the next refresh, such as the one
     * setGoods triggers.
     */
    public void setDataList(List<TbDetailsBean> dataList) {
        this.dataList = dataList;
    }

    public void setGoodsDetail(TbGoodsDetailResult.TbGoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    //从商品描述(pcDescContent)中取出图片地址
    public void setGoodsImgs(String imgStr) {
        // Cleared before parsing, so missing or bad JSON leaves no pictures rather than the old
        // ones.
        goodsImgs.clear();
        try {
            String desc = JSON.parseObject(imgStr).getJSONObject("data").getString("pcDescContent");
            Matcher matcher = Pattern.compile("src=\"([^\"]+)\"").matcher(desc);
            while (matcher.find()) {
                goodsImgs.add(ContactUtils.getWebViewWapUrl(matcher.group(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notifyDataSetChanged rebinds every section, so changes from the other setters also show now.
     */
    public void setGoods(List<TaoBaoBean> goods, LinearLayout item) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    public void setQuanClickListener(QuanClickListener quanClickListener) {
        this.quanClickListener = quanClickListener;
    }

    public void setShopClickListener(ShopClickListener shopClickListener) {
        this.shopClickListener = shopClickListener;
    }

    public void setGoodsClickListener(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public void setBannerClickListener1(BannerClickListener1 bannerClickListener1) {
        this.bannerClickListener1 = bannerClickListener1;
    }

    public void setBannerClickListener2(BannerClickListener2 bannerClickListener2) {
        this.bannerClickListener2 = bannerClickListener2;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the goods info layout and every other type shares the list layout.
        int layout = viewType == 1 ? R.layout.item_tb_goods_info : R.layout.item_tb_details_list;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == 1) {
            holder.titleTv.setText(goodsDetail.getTitle());
            // Price is prefixed with a yuan sign, e.g. "12.5" shows "￥12.5"; shop title and rating
            // are joined by a space.
            holder.priceTv.setText("￥" + goodsDetail.getZk_final_price());
            holder.quanTv.setText(goodsDetail.getCoupon_info());
            holder.shopTv.setText(goodsDetail.getShop_title() + " " + goodsDetail.getShop_dsr());
            holder.quanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quanClickListener.onClick(goodsDetail);
                }
            });
            holder.shopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopClickListener.onClick();
                }
            });
            // True selects bannerClickListener1 for the first strip, false selects
            // bannerClickListener2.
            setBanners(holder.banner1Ll, goodsDetail.getBanner1(), true);
            setBanners(holder.banner2Ll, goodsDetail.getBanner2(), false);
        } else {
            // Recycled holders still hold views from an earlier bind, so they are removed before
            // refilling.
            holder.listLl.removeAllViews();
            if (type == 2) {
                for (String img : goodsImgs) {
                    ImageView imageView = new ImageView(context);
                    // Lets each picture's height follow its aspect ratio inside the vertical list.
                    imageView.setAdjustViewBounds(true);
                    Tools.loadImg(context, img, imageView);
                    holder.listLl.addView(imageView);
                }
            } else {
                for (final TaoBaoBean bean : goods) {
                    TextView textView = new TextView(context);
                    // Each suggested good becomes one text row, e.g. "Cup ￥9.9", and a tap passes
                    // that bean on.
                    textView.setText(bean.getTitle() + " ￥" + bean.getZk_final_price());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goodsClickListener.onClick(bean);
                        }
                    });
                    holder.listLl.addView(textView);
                }
            }
        }
        //布局完成后回传item高度
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.setOnItemHeightListener(holder.itemView.getHeight(), 1000 + type);
                }
            }
        });
    }

    /**
     * One ImageView per banner, with its title as content description; a null list leaves the
     * strip empty.
     */
    private void setBanners(LinearLayout layout, List<TbGoodsDetailResult.BannerBean> banners, final boolean first) {
        layout.removeAllViews();
        for (int i = 0; banners != null && i < banners.size(); i++) {
            // Copied per pass so each image reports its own index when tapped.
            final int position = i;
            ImageView imageView = new ImageView(context);
            imageView.setContentDescription(banners.get(i).getTitle());
            Tools.loadImg(context, banners.get(i).getPicture(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (first) {
                        bannerClickListener1.onClick(goodsDetail, position);
                    } else {
                        bannerClickListener2.onClick(goodsDetail, position);
                    }
                }
            });
            layout.addView(imageView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView priceTv;
        TextView quanTv;
        TextView shopTv;
        LinearLayout banner1Ll;
        LinearLayout banner2Ll;
        LinearLayout listLl;

        ViewHolder(View itemView) {
            super(itemView);
            // Both layouts go through the same lookups; only the fields for the holder's own kind
            // are used when binding.
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            quanTv = (TextView) itemView.findViewById(R.id.quan_tv);
            shopTv = (TextView) itemView.findViewById(R.id.shop_tv);
            banner1Ll = (LinearLayout) itemView.findViewById(R.id.banner1_ll);
            banner2Ll = (LinearLayout) itemView.findViewById(R.id.banner2_ll);
            listLl = (LinearLayout) itemView.findViewById(R.id.list_ll);
        }
    }
}
