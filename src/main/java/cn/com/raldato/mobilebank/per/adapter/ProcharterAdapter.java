/*
 * Shows product feature items in a RecyclerView, each with an optional picture, an introduction
 * and a detail text. Pictures are loaded with Universal Image Loader from a base URL, read once
 * from configuration in the constructor, joined with each item's proUrl. Every view holder is a
 * ProcharterHolder, which the cast in onBindViewHolder relies on.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MakingQRcodeActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcharterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as a WeakReference so the adapter does not keep the context from being
     * garbage-collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * treats null as zero items.
     */
    private List<MakingQRcodeActivity.ProductItem> items  = new ArrayList<MakingQRcodeActivity.ProductItem>();
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String imageBaseUrl; //获取图片的URL
    public ProcharterAdapter(List<MakingQRcodeActivity.ProductItem> items, Context context) {
        imageLoader = ImageLoader.getInstance();
        this.items = items;
        this.contextRef = new WeakReference<Context>(context);
        // 获取图片URL
        imageBaseUrl = UrlConfig.getUrl("COMMUNITY_DISCOUNT_IMG_URL");
        Logger2.error("产品特性小图：",imageBaseUrl);

    }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is passed through, but createHolder does not use it, so every row has the
            // same layout.
            return createHolder(parent, viewType);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ProcharterHolder)holder, position);
        }

    public ProcharterHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_finance_procharter_adapter, parent, false);
        return new ProcharterHolder(view);
    }
    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void bindHolder(ProcharterHolder holder, int position) {
        // Options are rebuilt on every bind: ic_launcher is shown while loading, for an empty URI
        // and on failure, and images are cached in memory and on disc and decoded as RGB_565 at
        // exact scale.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Visibility is set in both branches, so a recycled holder that was hidden for an earlier
        // item shows its picture again.
        if (TextUtils.isEmpty(items.get(position).proUrl)) {
            holder.productImage.setVisibility(View.GONE);
        } else {
            holder.productImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imageBaseUrl + items.get(position).proUrl, holder.productImage, options);
        }
        holder.introText.setText(items.get(position).introduction);
        holder.detailText.setText(items.get(position).detail);
    }

    class ProcharterHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView introText;
        TextView detailText;

        ProcharterHolder(View view) {
            super(view);
            productImage=(ImageView)view.findViewById(R.id.item_Prourl);
            introText=(TextView)view.findViewById(R.id.item_Introduct);
            detailText=(TextView)view.findViewById(R.id.item_Detail);
        }
    }

}
