/*
 * Shows a three-card carousel of product images that the user drags sideways, plus a detail panel
 * that a tap on the middle card opens and a shake of the phone closes. onCreate fills productList
 * and posts message 1, so Product4LMKHandler loads productList[0..2] into the left, middle and
 * right cards held in imageViews. Dragging turns horizontal movement into an angle on a circle
 * through createRotationTransform. After release, onAnimationEnd rotates imageViews and
 * productList together, loads the newly exposed image and moves the page dot. Each card keeps its
 * last offsets and angle in its borderColor, borderWidth and alpha fields, which later steps read
 * back.
 */
package cn.com.raldato.mobilebank.per.activity.productinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.data.model.ProductBean;
import cn.com.raldato.mobilebank.per.views.CardRotationAnimation;
import cn.com.raldato.mobilebank.per.views.SelfImageView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own AnimationListener; within this class it is attached to the release
 * animation in onTouchEvent, so onAnimationEnd follows each settled drag.
 */
public class Product4LMK extends YTActivity implements Animation.AnimationListener {
    TitleBarView titleBar;

    RelativeLayout rootLayout;

    //产品明细
    ViewGroup productDetailViewGroup;
    //容器
    private ViewGroup container;

    //卡片图片
    private SelfImageView image1View = null;
    private SelfImageView image2View = null;
    private SelfImageView image3View = null;

    //产品图片的缓存
    private static Map productImageCache = new HashMap<String, SoftReference<Drawable>>();

    //产品明细
    private ImageView productImageView = null;
    private TextView productDetailText = null;
    private TextView productNameText = null;


    //触摸起点
    private int touchStartX;
    private int touchStartY;
    //屏幕尺寸
    private int screenHeight = 0;
    private int screenWidth = 0;
    //旋转半径及当前角度
    int rotationRadius = 420;
    private int currentAngle = 20;
    //卡片视图，第二张为中间图片
    List imageViews = new ArrayList();
    //产品列表
    List productList = new ArrayList();
    //页面指示器
    LinearLayout buttonList = null;

    //时间
    long downTime = 0;
    long upTime = 0;
    long lastEventTime = 0;
    long startTime = 0;

    float dragStartAngle = 0.0f;
    float dragLastAngle = 0.0f;
    float velocityX = 0.0f;
    float velocityY = 0.0f;
    float pivotScale = 0.0f;

    public LoadingDialog loadingDialog = null;

    private Handler handler = new Product4LMKHandler(this);

    /**
     * Resolves the image by name: a cache hit wins, otherwise getIdentifier looks the name up as a
     * drawable in the app package and returns 0 when it is absent, hence the rId > 0 check. An
     * empty name, an unresolved name, a cleared cache entry or a non-positive view id leaves the
     * target view as it was.
     */
    final void loadImageIntoView(String imageurl, int imageViewId) {
        Log.i("loadImage ", "imageurl==" + imageurl);
        if (!StringUtils.isEmpty(imageurl)) {
            Drawable drawable = null;
            if (productImageCache.containsKey(imageurl)) {
                drawable = ((SoftReference<Drawable>) productImageCache.get(imageurl)).get();
                Log.i("DrawableCache", imageurl + "  hascache");
            } else {
                int rId = getResources().getIdentifier(imageurl, "drawable", "cn.com.raldato.mobilebank.per");
                if (rId > 0) drawable = getResources().getDrawable(rId);
            }

            if (drawable != null && imageViewId > 0) {
                ImageView imageView = (ImageView) findViewById(imageViewId);
                imageView.setImageDrawable(drawable);
                Log.i("tag", "imageurl==hasCache");
            }

        }

    }

    private int currentPageIndex = 0;
    boolean isSwipeSettling = false;
    private int maxDragDistance = 0;
    private boolean isAutoScrolling = false;

    /**
     * Turns the current dot off, steps currentPageIndex and wraps it: with 4 dots, stepping
     * forward from 3 gives 4, which wraps to 0, and stepping back from 0 gives -1, which wraps to
     * 3. If there is no child at the current index, nothing changes.
     */
    private void updateIndicator(boolean forward) {
        int count = buttonList.getChildCount();
        Log.i("TAG", count + " " + currentPageIndex);
        ImageView currentIndicator = (ImageView) buttonList.getChildAt(currentPageIndex);
        if (currentIndicator != null) {
            currentIndicator.setImageResource(R.drawable.unselected);

            if (forward) {
                currentPageIndex++;
            } else {
                currentPageIndex--;
            }

            if (currentPageIndex > count - 1) {
                currentPageIndex = 0;
            }
            if (currentPageIndex < 0) {
                currentPageIndex = count - 1;
            }
            ImageView nextIndicator = (ImageView) buttonList.getChildAt(currentPageIndex);
            nextIndicator.setImageResource(R.drawable.selected);
        }
    }

    /**
     * Maps an angle to an offset along a circle of the given radius: for 30 degrees and radius
     * 420, sin is 0.5, so tx = -210, and 420 - 420·cos 30° ≈ 56.27 truncates to ty = -56; -30
     * degrees gives tx = 210 and the same ty. Positive angles therefore move a card left and
     * negative ones move it right.
     */
    static CardRotationAnimation createRotationTransform(float rotationAngle, int rotationRadius) {
        double degrees = rotationAngle;
        //Math.sin / Math.cos accept radians as argument
        double rad = (degrees * Math.PI / 180);

        // 沿半径为 rotationRadius 的圆弧移动
        int tx = -(int) (rotationRadius * Math.sin(rad));
        int ty = -(int) (rotationRadius - rotationRadius * Math.cos(rad));
        return new CardRotationAnimation(rotationAngle, tx, ty);
    }

    /**
     * Keeps productList aligned with the card order after a swipe and returns the image name the
     * newly exposed card needs, or "" when there are fewer than 3 products. Forward moves the last
     * bean to the front and returns it as the new productList[0]. Backward reads index 3 (or the
     * last bean when the size is 3) before moving the first bean to the end, so [A,B,C,D] returns
     * D, which becomes index 2.
     */
    private String rotateProductList(boolean forward) {
        //轮换产品列表
        ProductBean productBean = null;
        if (productList.size() < 3) {
            return "";
        }
        if (forward) {
            productBean = (ProductBean) productList.get(productList.size() - 1);
            productList.remove(productList.size() - 1);
            productList.add(0, productBean);
        } else {
            if (productList.size() <= 3) {
                productBean = (ProductBean) productList.get(productList.size() - 1);
            } else {
                productBean = (ProductBean) productList.get(3);
            }
            ProductBean topbean = (ProductBean) productList.get(0);
            productList.remove(0);
            productList.add(topbean);
        }
        if (productBean == null) return "";
        return productBean.getImageUrl();

    }

    //产品的信息
    final void showProductInfo(boolean forceLoad) {
        // forceLoad doubles as the isAutoScrolling flag: while the panel is open, taps in
        // onTouchEvent do not reopen it, and closing it with false clears the flag again.
        isAutoScrolling = forceLoad;
        if (StringUtils.isNotEmpty(productList)) {
            // Copies the middle card's current drawable at once; ShowProductInfoRunnable then
            // reloads the image from productList[1], the bean behind the middle card.
            productImageView.setImageDrawable(((SelfImageView) imageViews.get(1)).getDrawable());
            productNameText.setText("中国移动示例金融借贷合一联名卡");
            productDetailText.setText("      “中国移动示例金融借贷合一联名卡”是示例金融与中国移动通信集团公司结合市场需求，为满足持卡人需要，为广大客户提供的一款新型特色手机现场支付产品。\n      “中国移动示例金融借贷合一联名卡”采用“两卡三账户”的产品结构，产品介质上由一张主卡、一张副卡构成。 “中国移动示例金融借贷合一联名卡”集“电子现金账户”、“贷记卡账户”、“借记卡账户”于一体，为全国首张三账户合一的借贷合一卡，拥有电子现金、消费结算、理财、综合授信等多重功能。");
        }
        // run() is called directly, so the panel is shown or hidden on the calling thread before
        // this method returns.
        new ShowProductInfoRunnable(this, forceLoad).run();
    }

    /**
     * By now the middle card's borderColor holds the release animation's offsetX, which is +210 or
     * -210 (with radius 420) after a swipe past the threshold and 0 after a snap back, so a snap
     * back changes nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        //向右拖过阈值：右侧卡片换到左侧
        if (((SelfImageView) imageViews.get(1)).borderColor > 60) {
            // Dragged right: the middle card went to the right slot, so the right card receives
            // the bean moved to the front of productList and swings to 30 degrees, the left
            // position.
            loadImageIntoView(rotateProductList(true), ((SelfImageView) imageViews.get(2)).getId());
            SelfImageView nextImage = (SelfImageView) imageViews.get(2);
            CardRotationAnimation ta = createRotationTransform(30.0f, rotationRadius);
            nextImage.startAnimation(ta);
            nextImage.borderColor = ta.offsetX;
            nextImage.borderWidth = ta.offsetY;
            nextImage.alpha = ta.angle;
            SelfImageView prevImage = (SelfImageView) imageViews.get(0);
            // The old left card animates from its stored angle and offsets to the centre.
            ta = createRotationTransform(0.0f, rotationRadius);
            ta.setFrom(prevImage.alpha, prevImage.borderColor, prevImage.borderWidth, 300);
            prevImage.startAnimation(ta);
            prevImage.borderColor = ta.offsetX;
            prevImage.borderWidth = ta.offsetY;
            prevImage.alpha = ta.angle;
            // Turns [L,M,R] into [R,L,M,R] and then drops the duplicate at index 3, giving
            // [R,L,M].
            imageViews.add(0, imageViews.get(2));
            imageViews.remove(3);
            //中间卡片置于最上层
            ((SelfImageView) imageViews.get(1)).bringToFront();

            //设置指示器
            updateIndicator(false);
        } else if (((SelfImageView) imageViews.get(1)).borderColor < -60) {
            //向左拖过阈值：左侧卡片换到右侧
            SelfImageView currentImage = (SelfImageView) imageViews.get(2);
            // Dragged left: the old right card moves to the centre, while the old left card takes
            // the image returned by rotateProductList(false) and swings to -30 degrees, the right
            // position.
            CardRotationAnimation ta = createRotationTransform(0.0f, rotationRadius);
            ta.setFrom(currentImage.alpha, currentImage.borderColor, currentImage.borderWidth, 300);
            currentImage.startAnimation(ta);
            currentImage.borderColor = ta.offsetX;
            currentImage.borderWidth = ta.offsetY;
            currentImage.alpha = ta.angle;
            loadImageIntoView(rotateProductList(false), ((SelfImageView) imageViews.get(0)).getId());
            SelfImageView previousImage = (SelfImageView) imageViews.get(0);
            ta = createRotationTransform(-30.0f, rotationRadius);
            previousImage.startAnimation(ta);
            previousImage.borderColor = ta.offsetX;
            previousImage.borderWidth = ta.offsetY;
            previousImage.alpha = ta.angle;
            // Moves the first card to the end, turning [L,M,R] into [M,R,L] to match the backward
            // rotation of productList.
            SelfImageView index = (SelfImageView) imageViews.get(0);
            imageViews.remove(0);
            imageViews.add(index);
            //中间卡片置于最上层
            ((SelfImageView) imageViews.get(1)).bringToFront();

            //设置指示器
            updateIndicator(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main.activityList.add(this);
        context = this;
        setContentView(R.layout.product4lmk);

        LinearLayout titlelayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        titleBar = new TitleBarView(this);
        titlelayout.addView(titleBar.getView());
        titleBar.setTitle("移动联名卡");
        Display display = getWindowManager().getDefaultDisplay();
        this.screenHeight = display.getHeight();
        this.screenWidth = display.getWidth();
        Log.i("tag", this.screenWidth + "  " + this.screenHeight);
        buttonList = (LinearLayout) findViewById(R.id.buttonList);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        productDetailViewGroup = (ViewGroup) findViewById(R.id.productDetailViewGroup);
        container = (ViewGroup) findViewById(R.id.container);
        image1View = (SelfImageView) this.findViewById(R.id.image1);
        image2View = (SelfImageView) this.findViewById(R.id.image2);
        image3View = (SelfImageView) this.findViewById(R.id.image3);
        // Added in the order image1, image3, image2, so image3 is the middle card and image2 the
        // right one.
        imageViews.add(image1View);
        imageViews.add(image3View);
        imageViews.add(image2View);
        // The default list is filled only when empty; the what = 1 message is queued and handled
        // after onCreate returns, when imageViews already holds all three cards.
        if (StringUtils.isEmpty(productList)) {
            productList.add(new ProductBean("pro302"));
            productList.add(new ProductBean("pro301"));
            productList.add(new ProductBean("pro303"));
            productList.add(new ProductBean("pro293"));
            productList.add(new ProductBean("pro294"));
            productList.add(new ProductBean("pro295"));
            productList.add(new ProductBean("pro296"));
            productList.add(new ProductBean("pro297"));
            productList.add(new ProductBean("pro298"));
            productList.add(new ProductBean("pro299"));
            productList.add(new ProductBean("pro300"));
            Message msg = new Message();
            msg.what = 1;
            this.handler.sendMessage(msg);

        }
        // The accelerometer listener registered here is removed in onDestroy; it closes the detail
        // panel on a shake.
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new Product4LMKSensorListener(this);
        sensorManager.registerListener(sensorListener, accSensor, SensorManager.SENSOR_DELAY_NORMAL);

        productImageView = (ImageView) findViewById(R.id.productinfo_infodetail_productImageView);
        productDetailText = (TextView) findViewById(R.id.productinfo_infodetail_productdetailTextView);
        productNameText = (TextView) findViewById(R.id.productinfo_infodetail_productnameTextView);
        container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);


    }


    Context context;

    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    @Override
    public void onDestroy() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onDestroy();
    }

    /**
     * Builds one cancelable, indeterminate loading dialog on the first request and returns that
     * same instance for every dialog id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.setMessage("正在加载数据，请稍候...");
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    /**
     * Always consumes the event. Down records the start point and resets maxDragDistance, move
     * turns the middle card to follow the finger, and up either treats an almost still touch as a
     * tap or settles the card at -30, 30 or 0 degrees.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                touchStartX = (int) event.getRawX();
                touchStartY = (int) event.getRawY();
                maxDragDistance = 0;
                // Sets the side cards to their rest angles (left 30, right -30) with immediate
                // set; once isSwipeSettling is true, later presses skip this step.
                if (!isSwipeSettling) {
                    //两侧卡片转到初始位置
                    SelfImageView nextImage = (SelfImageView) imageViews.get(0);
                    CardRotationAnimation ta = createRotationTransform(30.0f, rotationRadius);
                    ta.immediate = true;
                    nextImage.startAnimation(ta);
                    nextImage.borderColor = ta.offsetX;
                    nextImage.borderWidth = ta.offsetY;
                    nextImage.alpha = ta.angle;
                    SelfImageView prevImage = (SelfImageView) imageViews.get(2);
                    ta = createRotationTransform(-30.0f, rotationRadius);
                    ta.immediate = true;

                    prevImage.startAnimation(ta);
                    prevImage.borderColor = ta.offsetX;
                    prevImage.borderWidth = ta.offsetY;
                    prevImage.alpha = ta.angle;
                    isSwipeSettling = true;
                }


                break;
            }

            case MotionEvent.ACTION_MOVE: {
                ((SelfImageView) imageViews.get(1)).borderColor = (int) event.getRawX() - touchStartX;
                // Inverts createRotationTransform's x formula, with clamping so asin stays
                // defined: a 210 px drag right gives asin(0.5) = 30, negated to -30, whose
                // transform puts the card back at x = 210. Drags past 420 px stop at ±90 degrees.
                currentAngle = -(int) (Math.asin(Math.max(-1.0, Math.min(1.0, (double) ((SelfImageView) imageViews.get(1)).borderColor / (double) rotationRadius))) * 180.0 / Math.PI);

                SelfImageView currentImage = (SelfImageView) imageViews.get(1);
                CardRotationAnimation ta = createRotationTransform(currentAngle, rotationRadius);
                currentImage.startAnimation(ta);
                currentImage.borderColor = ta.offsetX;
                currentImage.borderWidth = ta.offsetY;
                currentImage.alpha = ta.angle;

                // On release, the largest offset reached in this gesture decides whether it counts
                // as a tap (under 10 px).
                if (Math.abs(((SelfImageView) imageViews.get(1)).borderColor) > maxDragDistance) {
                    maxDragDistance = Math.abs(((SelfImageView) imageViews.get(1)).borderColor);
                }


                break;
            }

            // A tap also needs the side cards already placed and the panel not open; any other
            // release settles the middle card.
            case MotionEvent.ACTION_UP:
                //轻点中间卡片时显示产品信息
                if (isSwipeSettling && !isAutoScrolling && maxDragDistance < 10) {
                    showProductInfo(true);
                } else {

                    CardRotationAnimation ta;
                    // Past 60 px right, the card goes to -30 degrees (x = 210, the right slot);
                    // past 60 px left, it goes to 30 degrees (x = -210); otherwise it returns to
                    // 0. onAnimationEnd reads the resulting offsetX to pick the swap.
                    if (((SelfImageView) imageViews.get(1)).borderColor > 60) {
                        ta = createRotationTransform(-30.0f, rotationRadius);
                    } else if (((SelfImageView) imageViews.get(1)).borderColor < -60) {
                        ta = createRotationTransform(30.0f, rotationRadius);
                    } else {
                        ta = createRotationTransform(0.0f, rotationRadius);
                    }
                    SelfImageView currentImage = (SelfImageView) imageViews.get(1);
                    ta.setFrom(currentImage.alpha, currentImage.borderColor, currentImage.borderWidth, 200);
                    currentImage.startAnimation(ta);
                    currentImage.borderColor = ta.offsetX;
                    currentImage.borderWidth = ta.offsetY;
                    currentImage.alpha = ta.angle;


                    // The activity listens to this animation so that onAnimationEnd can rotate the
                    // carousel once it finishes.
                    ta.setAnimationListener(this);

                    isSwipeSettling = true;


                }


                break;
        }
        return true;
    }

	/** 消息1: 三张卡片依次显示产品列表前三项的图片(左、中、右) */
	static class Product4LMKHandler extends Handler {
		final Product4LMK activity;

		Product4LMKHandler(Product4LMK activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Loads up to three images, fewer if productList is shorter, pairing productList[i]
			// with card i.
			if (msg.what == 1) {
				for (int i = 0; i < 3 && i < activity.productList.size(); i++) {
					activity.loadImageIntoView(((ProductBean) activity.productList.get(i)).getImageUrl(),
							((SelfImageView) activity.imageViews.get(i)).getId());
				}
			}
		}
	}

	/** 显示(show为true)或收起中间卡片的产品明细 */
	static class ShowProductInfoRunnable implements Runnable {
		final Product4LMK activity;
		final boolean show;

		ShowProductInfoRunnable(Product4LMK activity, boolean show) {
			this.activity = activity;
			this.show = show;
		}

		public void run() {
			// The reload reads index 1, so it needs at least two beans; hiding skips it and only
			// sets the panel to GONE, which also removes it from layout.
			if (show && activity.productList.size() > 1) {
				activity.loadImageIntoView(((ProductBean) activity.productList.get(1)).getImageUrl(),
						R.id.productinfo_infodetail_productImageView);
			}
			activity.productDetailViewGroup.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** 摇一摇收起产品明细, 回到卡片 */
	static class Product4LMKSensorListener implements SensorEventListener {
		final Product4LMK activity;

		Product4LMKSensorListener(Product4LMK activity) {
			this.activity = activity;
		}

		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0], y = event.values[1], z = event.values[2];
			// TYPE_ACCELEROMETER values in m/s² include gravity (about 9.8 at rest), so a
			// magnitude above 19 takes a firm shake, and the check acts only while the panel is
			// visible.
			if (Math.sqrt(x * x + y * y + z * z) > 19 && activity.productDetailViewGroup.getVisibility() == View.VISIBLE) {
				activity.showProductInfo(false);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
