/*
 * Shows one hospital's details, all taken from the intent extras: image, description, reward,
 * activity and period texts, name, address and one row per phone number. The same extras are
 * copied as strings into a MerchantInfo, and the coordinates are parsed into posX and posY. The
 * title bar offers a back-to-list button and a map button. The favorite button is wired to a
 * FavoritesManager but hidden.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.data.favorite.FavoritesManager;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.per.views.PhoneListDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

public class MedicineNearbyDetailActivity extends YTActivity {
    Context context = this;
    Handler handler = new DetailHandler(this);
    /**
     * Holds every extra as a raw string, including coordinates that failed to parse.
     */
    MerchantInfo merchantInfo = new MerchantInfo();
    /**
     * Parsed from POS_X and POS_Y; both stay 0.0 when parsing fails, since the failure is only
     * logged.
     */
    double posX;
    double posY;
    /**
     * Row container for phone entries, looked up once onCreate has set the layout.
     */
    private LinearLayout phoneContainer = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.medicine_nearby_detail);
        Main.activityList.add(this);
        this.phoneContainer = (LinearLayout) findViewById(R.id.merchantPhone);
        LinearLayout topTitleBar = (LinearLayout) findViewById(R.id.title_bar_layout);
        TitleBarView titleBar = new TitleBarView(this);
        // The title bar is built in code and added into the placeholder layout.
        topTitleBar.addView(titleBar.getView());
        titleBar.setLeftButton(R.drawable.titleleftbtn4word, "医院列表");
        titleBar.setLeftListener(new BackToListListener(this));
        titleBar.setRightButton(R.drawable.titlebtn4word_n, "查看地图");
        titleBar.setRightListener(new MapClickListener2(this));
        titleBar.setTitle(getResources().getString(R.string.medicine_info));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ImageView theImageView = (ImageView) findViewById(R.id.merchantImageView);
            // A failed image load is only logged, leaving the image empty while the rest of the
            // screen still fills in.
            try {
                ImageLoader.getInstance();
                theImageView.setImageBitmap(ImageLoader.loadBitmap(this, bundle.getString("IMG_URL")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.detailTextView)).setText(bundle.getString("DETAIL"));
        }
        // Each block reads the same extras again and is skipped as a whole when the intent has
        // none.
        Bundle rewardExtras = getIntent().getExtras();
        if (rewardExtras != null) {
            ((TextView) findViewById(R.id.REWARD_DETAIL)).setText(rewardExtras.getString("REWARD_DETAIL"));
            ((TextView) findViewById(R.id.ACTIVITY)).setText(rewardExtras.getString("ACTIVITY"));
            ((TextView) findViewById(R.id.PERIOD)).setText(rewardExtras.getString("PERIOD"));
        }
        Bundle shopExtras = getIntent().getExtras();
        if (shopExtras != null) {
            ((TextView) findViewById(R.id.SHOP_NAME)).setText(shopExtras.getString("SHOP_NAME"));
            // Several phone numbers are separated by ';'
            String[] phoneNumbers = shopExtras.getString("PHONE").split(";");
            // PHONE must be present, since split is called on it directly.
            if (phoneNumbers.length > 0) {
                for (int i = 0; i < phoneNumbers.length; i++) {
                    String number = phoneNumbers[i];
                    // Blank parts are dropped and numbers trimmed: "021-1; ;021-2" splits into
                    // three parts and yields two rows.
                    if (number.trim().length() > 0) {
                        this.phoneContainer.addView(new PhoneListDialog(this, number.trim()).getView());
                    }
                }
            }
            ((TextView) findViewById(R.id.ADDRESS)).setText(shopExtras.getString("ADDRESS"));
        }
        Bundle merchantExtras = getIntent().getExtras();
        if (merchantExtras != null) {
            try {
                // parseDouble throws on null or non-numeric text, and if POS_X fails, POS_Y is not
                // parsed either.
                this.posX = Double.parseDouble(merchantExtras.getString("POS_X"));
                this.posY = Double.parseDouble(merchantExtras.getString("POS_Y"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.merchantInfo.setPosX(merchantExtras.getString("POS_X"));
            this.merchantInfo.setPosY(merchantExtras.getString("POS_Y"));
            this.merchantInfo.setBusinessId(merchantExtras.getString("BUSINESS_ID"));
            this.merchantInfo.setImgUrl(merchantExtras.getString("IMG_URL"));
            this.merchantInfo.setDetail(merchantExtras.getString("DETAIL"));
            this.merchantInfo.setRewardDetail(merchantExtras.getString("REWARD_DETAIL"));
            this.merchantInfo.setActivity(merchantExtras.getString("ACTIVITY"));
            this.merchantInfo.setPeriod(merchantExtras.getString("PERIOD"));
            this.merchantInfo.setFstArea(merchantExtras.getString("FST_AREA"));
            this.merchantInfo.setSecArea(merchantExtras.getString("SEC_AREA"));
            this.merchantInfo.setShopName(merchantExtras.getString("SHOP_NAME"));
            this.merchantInfo.setPhone(merchantExtras.getString("PHONE"));
            this.merchantInfo.setAddress(merchantExtras.getString("ADDRESS"));
            this.merchantInfo.setDistance(merchantExtras.getString("DISTANCE"));
            // getBoolean gives false for a missing key, so only an explicit true relabels the left
            // button; its listener stays the same.
            boolean isFavorite = merchantExtras.getBoolean("is_favorite");
            if (isFavorite) {
                titleBar.setLeftButton(R.drawable.titleleftbtn5word, "我的收藏夹");
            }
        }
        Button theAddFavoriteButton = (Button) findViewById(R.id.merchant_detail_add_favorite_button);
        // The button is hidden but still gets its listener, so making it visible restores adding
        // to favorites.
        theAddFavoriteButton.setVisibility(View.GONE);
        // The manager is bound to this activity and passed to the listener together with it.
        FavoritesManager theManageFavorites = new FavoritesManager(this);
        theAddFavoriteButton.setOnClickListener(new FavoriteClickListener(this, theManageFavorites));
    }
}
