/*
 * Keyboard view that paints a drawable over every key after the base class has drawn the keyboard.
 * The delete key (code -1), the confirm key (code -3) and the point key (code 46) each get their
 * own drawables, chosen by whether the key is pressed. Every other key gets a color resource. The
 * popups in this package find it in their layout and give it the keyboard and the key listener.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

import cn.com.raldato.mobilebank.per.R;

public class SPDKeyboardView extends KeyboardView {

    /**
     * Kept from whichever constructor ran so onDraw can load the key drawables from its resources.
     */
    private Context context;

    public SPDKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * The annotation suppresses lint's API-level check for the four-argument KeyboardView super
     * constructor.
     */
    @SuppressLint("NewApi")
    public SPDKeyboardView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
    }

    public SPDKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas canvas) {
        // Painting after super.onDraw puts each drawable on top of what the base view drew for
        // that key, its label included.
        super.onDraw(canvas);
        // Needs a keyboard to have been set before the first draw; each pass loads one drawable
        // per key.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {// 特殊Key绘制各自的背景，其余Key绘制透明背景
            // key.codes[0]，在XML中定义的Key值
            if (key.codes[0] == -1) {// 删除
                if (key.pressed) {// 此为是否被按下，

                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_delete_press_bg);
                    // The bounds are the key's own rectangle, so the drawable covers exactly that
                    // key.
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y
                            + key.height);
                    dr.draw(canvas);
                } else {
                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_delete_normal);
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y
                            + key.height);
                    dr.draw(canvas);
                }
            } else if (key.codes[0] == -3) {// 确定
                if (key.pressed) {// 此为是否被按下，
                    // For this key and the point key, a pressed key gets the resource whose name
                    // contains "normal", and a released key the one whose name contains "press".
                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_ok_normal_bg);
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y
                            + key.height);
                    dr.draw(canvas);
                } else {
                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_ok_press_bg);
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y
                            + key.height);
                    dr.draw(canvas);
                }
            } else if(key.codes[0]==46){
                if(key.pressed){
                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_dot_normal_bg);
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    dr.draw(canvas);
                }else{
                    Drawable dr = context.getResources().getDrawable(R.drawable.keyboard_dot_press_bg);
                    dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    dr.draw(canvas);
                }

            }else {
                // Every key without a special code is covered with this color resource, loaded as
                // a drawable.
                Drawable dr = context.getResources().getDrawable(
                        R.color.transparent);
                dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                dr.draw(canvas);
            }
        }
    }
}
