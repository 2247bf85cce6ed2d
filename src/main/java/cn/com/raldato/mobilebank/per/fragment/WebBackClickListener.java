/*
 * Handles the web page's back button based on fragment.comWeb. "comweb" finishes the activity.
 * "true" finishes it too, except on the page titled 申请信用卡, where web history is walked back first.
 * Any other value pops the fragment back stack.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebFragment fragment;

    WebBackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // comWeb is dereferenced directly, so it must be non-null here.
        if (fragment.comWeb.equals("comweb")) {
            fragment.getActivity().finish();
        } else if (fragment.comWeb.equals("true")) {
            if ("申请信用卡".equals(fragment.title)) {
                if (!fragment.webView.canGoBack()) {
                    fragment.getActivity().finish();
                } else {
                    fragment.webView.goBack();
                }
            } else {
                fragment.getActivity().finish();
            }
        } else {
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
