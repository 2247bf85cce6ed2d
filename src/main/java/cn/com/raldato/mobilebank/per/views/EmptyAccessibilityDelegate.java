/*
 * An accessibility delegate that overrides nothing, so every callback keeps the default behaviour.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

class EmptyAccessibilityDelegate extends View.AccessibilityDelegate {

}
