/*
 * Returning true consumes every long press, so the WebView's system context menu never appears;
 * the owner is only stored.
 */
package cn.com.raldato.mobilebank.per.web;

import android.view.View;

// 拦截长按，屏蔽系统长按菜单
class LongClickBlockerOne implements View.OnLongClickListener {
final WebViewSetup owner;

LongClickBlockerOne(WebViewSetup owner) {
  this.owner = owner;
}

@Override
public boolean onLongClick(View view) {
 				return true;
}
}
