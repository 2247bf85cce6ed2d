/*
 * Event that makes the scanning activity open the image picker when it is posted; the string
 * argument is not kept.
 */
package com.talviren.zbar;

/**
 * 选取二维码图片事件
 */
public class PickImageEvent {
    public PickImageEvent(String s) {
    }
}
