/*
 * Decides what the back button of the external web page does: step back in the WebView history,
 * load the lounge index, call clearState, pop the fragment back stack, or finish the activity. The
 * fragment's flags and title are tested in a fixed order and the first match wins, so
 * selfDefineFlag outranks the title checks, which outrank indexWebFlag, localUrlFlag, the ad flags
 * and webUrlFlag. Inside the URL-aware branches, the current history entry's URL is compared with
 * fixed entry pages, where the page is left instead of going back.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;

class LinkOutBackClickListener implements View.OnClickListener {

    final LinkOutWebFragment linkOutFragment;

    LinkOutBackClickListener(LinkOutWebFragment fragment) {
        this.linkOutFragment = fragment;
    }

    /**
     * The back stack is fetched up front because many branches end by popping it. title,
     * indexWebFlag, localUrlFlag, homeAdvFlag and lifeMoreFlag are compared by calling equals on
     * the field itself, so each must be non-null once its test is reached. selfDefineFlag, advFlag
     * and webUrlFlag use TextUtils.equals, which accepts null.
     */
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = linkOutFragment.activity.getSupportFragmentManager();
        if (TextUtils.equals(linkOutFragment.selfDefineFlag, "true")) {
            // The current URL only matters while the WebView has history; otherwise the else block
            // below chooses between popping and finishing.
            if (linkOutFragment.webView.canGoBack()) {
                WebBackForwardList backForwardList = linkOutFragment.webView.copyBackForwardList();
                // Back from any of these exact URLs calls clearState instead of goBack. Matching
                // is full string equality, so the same page with another query string or a
                // trailing slash falls through to goBack.
                if (backForwardList.getCurrentItem().getUrl()
                        .equals("http://lounge.example/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://m.ctrip.com/webapp/car/?sourceid=1853")
                        || backForwardList
                                .getCurrentItem()
                                .getUrl()
                                .equals(
                                        "http://game.example/basic/gamecardapp/pages/iphone/game99.recharge.html")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/iphone_buy.do")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/touch/")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://3g.500.com/base_index?coopid=4750")) {
                    linkOutFragment.clearState();
                } else if (backForwardList
                        .getCurrentItem()
                        .getUrl()
                        .equals("http://lounge.example/airport/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lounge.example/help/index.action")) {
                    linkOutFragment.webView.loadUrl("http://lounge.example/index.action");
                } else {
                    // Any other page with history takes an ordinary WebView back step.
                    linkOutFragment.webView.goBack();
                }
            } else {
                // With no history left, the host activity's simple class name decides:
                // MainActivity pops this fragment, and any other host activity is finished.
                if (TextUtils.equals(linkOutFragment.activity.getClass().getSimpleName(),
                        "MainActivity")) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.activity.finish();
                }
            }
        } else if (linkOutFragment.title.equals("福彩")) {
            // 福彩, 体彩 and 我要借款 share this logic. Back from the lottery touch page pops the
            // fragment, any other history entry steps back, and an empty history also pops.
            if (linkOutFragment.webView.canGoBack()) {
                if ("http://lottery.example/touch/"
                        .equals(linkOutFragment.webView.copyBackForwardList().getCurrentItem()
                                .getUrl())) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                fragmentManager.popBackStack();
            }
        } else if (linkOutFragment.title.equals("体彩")) {
            if (linkOutFragment.webView.canGoBack()) {
                if ("http://lottery.example/touch/"
                        .equals(linkOutFragment.webView.copyBackForwardList().getCurrentItem()
                                .getUrl())) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                fragmentManager.popBackStack();
            }
        } else if (linkOutFragment.title.equals("我要借款")) {
            if (linkOutFragment.webView.canGoBack()) {
                if ("http://lottery.example/touch/"
                        .equals(linkOutFragment.webView.copyBackForwardList().getCurrentItem()
                                .getUrl())) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                fragmentManager.popBackStack();
            }
        } else if (linkOutFragment.title.equals("详细信息")) {
            // Detail pages never call clearState or finish. They step back through history and pop
            // once it is empty.
            if (linkOutFragment.webView.canGoBack()) {
                linkOutFragment.webView.goBack();
            } else {
                fragmentManager.popBackStack();
            }
        } else if (linkOutFragment.indexWebFlag.equals("true")) {
            // Uses the same exit-page rules as the selfDefineFlag branch, plus any URL containing
            // the ctrip flight matrix path. That path is matched with contains, so its query
            // string may vary.
            if (linkOutFragment.webView.canGoBack()) {
                WebBackForwardList backForwardList = linkOutFragment.webView.copyBackForwardList();
                if (backForwardList.getCurrentItem().getUrl()
                        .equals("http://lounge.example/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://m.ctrip.com/webapp/car/?sourceid=1853")
                        || backForwardList
                                .getCurrentItem()
                                .getUrl()
                                .equals(
                                        "http://game.example/basic/gamecardapp/pages/iphone/game99.recharge.html")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/iphone_buy.do")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/touch/")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://3g.500.com/base_index?coopid=4750")
                        || backForwardList.getCurrentItem().getUrl()
                                .contains("http://m.ctrip.com/html5/flight/matrix.html")) {
                    // lifeMoreFlag picks how the page is left: "true" pops the fragment, and
                    // anything else calls clearState. The same choice repeats below when there is
                    // no history.
                    if (linkOutFragment.lifeMoreFlag.equals("true")) {
                        fragmentManager.popBackStack();
                    } else {
                        linkOutFragment.clearState();
                    }
                } else if (backForwardList
                        .getCurrentItem()
                        .getUrl()
                        .equals("http://lounge.example/airport/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lounge.example/help/index.action")) {
                    linkOutFragment.webView.loadUrl("http://lounge.example/index.action");
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                if (linkOutFragment.lifeMoreFlag.equals("true")) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.clearState();
                }
            }
        } else if (linkOutFragment.title.equals("靠浦生活")) {
            // 靠浦生活 here and 特惠商户 below both step back while history remains. Once it is empty,
            // they pop or finish by host activity, as in the selfDefineFlag branch.
            if (linkOutFragment.webView.canGoBack()) {
                linkOutFragment.webView.goBack();
            } else {
                if (TextUtils.equals(linkOutFragment.activity.getClass().getSimpleName(),
                        "MainActivity")) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.activity.finish();
                }
            }
        } else if (linkOutFragment.title.equals("特惠商户")) {
            if (linkOutFragment.webView.canGoBack()) {
                linkOutFragment.webView.goBack();
            } else {
                if (TextUtils.equals(linkOutFragment.activity.getClass().getSimpleName(),
                        "MainActivity")) {
                    fragmentManager.popBackStack();
                } else {
                    linkOutFragment.activity.finish();
                }
            }
        } else if (linkOutFragment.localUrlFlag.equals("true")) {
            // Pages with localUrlFlag "true" ignore the WebView history: one back press pops the
            // fragment.
            fragmentManager.popBackStack();
        } else if (linkOutFragment.homeAdvFlag.equals("true")
                || TextUtils.equals(linkOutFragment.advFlag, "lifefound")) {
            // Pages with homeAdvFlag "true" or advFlag "lifefound" also pop at once, whatever the
            // history holds.
            fragmentManager.popBackStack();
        } else if (TextUtils.equals("true", linkOutFragment.webUrlFlag)) {
            // webUrlFlag pages use the exit-page and lounge rules of the first branch, but they
            // pop instead of calling clearState when history is empty.
            if (linkOutFragment.webView.canGoBack()) {
                WebBackForwardList backForwardList = linkOutFragment.webView.copyBackForwardList();
                if (backForwardList.getCurrentItem().getUrl()
                        .equals("http://lounge.example/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://m.ctrip.com/webapp/car/?sourceid=1853")
                        || backForwardList
                                .getCurrentItem()
                                .getUrl()
                                .equals(
                                        "http://game.example/basic/gamecardapp/pages/iphone/game99.recharge.html")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/iphone_buy.do")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/touch/")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://3g.500.com/base_index?coopid=4750")) {
                    linkOutFragment.clearState();
                } else if (backForwardList
                        .getCurrentItem()
                        .getUrl()
                        .equals("http://lounge.example/airport/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lounge.example/help/index.action")) {
                    linkOutFragment.webView.loadUrl("http://lounge.example/index.action");
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                fragmentManager.popBackStack();
            }
        } else {
            // Fallback for pages that match no earlier test. It uses the same URL rules as the
            // selfDefineFlag branch and calls clearState when history is empty.
            if (linkOutFragment.webView.canGoBack()) {
                WebBackForwardList backForwardList = linkOutFragment.webView.copyBackForwardList();
                if (backForwardList.getCurrentItem().getUrl()
                        .equals("http://lounge.example/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://m.ctrip.com/webapp/car/?sourceid=1853")
                        || backForwardList
                                .getCurrentItem()
                                .getUrl()
                                .equals(
                                        "http://game.example/basic/gamecardapp/pages/iphone/game99.recharge.html")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/iphone_buy.do")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lottery.example/touch/")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://3g.500.com/base_index?coopid=4750")) {
                    linkOutFragment.clearState();
                } else if (backForwardList
                        .getCurrentItem()
                        .getUrl()
                        .equals("http://lounge.example/airport/index.action")
                        || backForwardList.getCurrentItem().getUrl()
                                .equals("http://lounge.example/help/index.action")) {
                    linkOutFragment.webView.loadUrl("http://lounge.example/index.action");
                } else {
                    linkOutFragment.webView.goBack();
                }
            } else {
                linkOutFragment.clearState();
            }
        }
    }
}
