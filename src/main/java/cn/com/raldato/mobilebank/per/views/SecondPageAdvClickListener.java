/*
 * Click handler for one advert page of SecondPageSlideShowView. It acts only when the view's flag
 * is "favourable". It looks up the advert at this position and turns its URL into a navigation: a
 * login screen, a WebFragment, or a LinkOutWebFragment placed in index_container and added to the
 * back stack. Every fragment bundle carries teHuiShangHu true, and each branch adds title, url and
 * one marker key.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;

class SecondPageAdvClickListener implements android.view.View.OnClickListener {

    final int position;
    final SecondPageSlideShowView.SlidePagerAdapter holder;

    SecondPageAdvClickListener(SecondPageSlideShowView.SlidePagerAdapter secondpageslideshowview_slidepageradapter, int position)
    {
        holder = secondpageslideshowview_slidepageradapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        FragmentTransaction fragmentTransaction = ((FragmentActivity)holder.slideShowView.context).getSupportFragmentManager().beginTransaction();
        LinkOutWebFragment linkOutWebFragment = new LinkOutWebFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("teHuiShangHu", true);
        // equals is called on the flag field, so flag must not be null. Any value other than
        // "favourable" makes the click do nothing.
        if(holder.slideShowView.flag.equals("favourable"))
        {
            if(holder.slideShowView.advBeans != null)
            {
                // An empty list or an out-of-range position does nothing; only a null list shows
                // the network toast below.
                if(holder.slideShowView.advBeans.size() > 0 && position < holder.slideShowView.advBeans.size())
                {
                    String advUrl = holder.slideShowView.advBeans.get(position).getAdvUrl();
                    String title = holder.slideShowView.advBeans.get(position).getTitle();
                    String supportType = holder.slideShowView.advBeans.get(position).getSupportType();
                    if(StringUtils2.isNotEmpty(advUrl))
                    {
                        String url = advUrl;
                        if(!url.contains("http"))
                            url = (new StringBuilder("http://")).append(url).toString();
                        // This is also a substring test: any URL containing "local" anywhere takes
                        // this branch before the "www" check.
                        if(url.contains("local"))
                        {
                            String parts[] = url.split("\\|");
                            if(parts.length > 1)
                            {
                                url = (new StringBuilder(String.valueOf(AppConfig.LOCAL_URL_PREFIX))).append(parts[1]).toString();
                            }
                            boolean needsLogin = url.contains("login_flag=1");
                            // The non-short-circuit & evaluates both sides. The login screen is
                            // shown only when the user is logged out and the URL contains
                            // login_flag=1.
                            if(!UserSession.getInstance().isLoggedIn() & needsLogin)
                            {
                                Intent intent = new Intent(holder.slideShowView.context, LoginActivity.class);
                                Bundle loginBundle = new Bundle();
                                // The MenuVo carries the advert's title, path and support type to
                                // LoginActivity, using the part after '|' when there is one.
                                MenuVo menuVo = new MenuVo();
                                menuVo.setMenu_name(title);
                                menuVo.setMenu_url(parts.length > 1 ? parts[1] : url);
                                menuVo.setSupport_type(supportType);
                                loginBundle.putSerializable("menu", menuVo);
                                intent.putExtras(loginBundle);
                                holder.slideShowView.context.startActivity(intent);
                            } else
                            {
                                WebFragment webFragment = new WebFragment();
                                bundle.putString("title", title);
                                // @osType and @appVersion are replaced only when both appear;
                                // otherwise the url is put in the bundle unchanged.
                                if(url.contains("@osType") && url.contains("@appVersion"))
                                    bundle.putString("url", url.replace("@osType", "android").replace("@appVersion", AppConfig.APP_VERSION));
                                else
                                    bundle.putString("url", url);
                                bundle.putString("localUrl", "true");
                                webFragment.setArguments(bundle);
                                // Unlike the other branches, this one uses a WebFragment and names
                                // its back stack entry.
                                fragmentTransaction.replace(R.id.index_container, webFragment, "webfragment");
                                fragmentTransaction.addToBackStack("webfragment");
                                fragmentTransaction.commit();
                            }
                        } else
                        if(url.contains("www"))
                        {
                            String urlParts[] = url.split("\\|");
                            String linkUrl = urlParts.length <= 1 ? url : urlParts[1];
                            bundle.putString("title", title);
                            bundle.putString("localUrl", "true");
                            bundle.putString("url", linkUrl);
                            linkOutWebFragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.index_container, linkOutWebFragment, AppConfig.LINK_OUT_WEB_TAG);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } else
                        {
                            // Any other URL is passed whole and is marked weburl instead of
                            // localUrl.
                            bundle.putString("title", title);
                            bundle.putString("url", url);
                            bundle.putString("weburl", "true");
                            linkOutWebFragment.setArguments(bundle);
                            fragmentTransaction.replace(R.id.index_container, linkOutWebFragment, AppConfig.LINK_OUT_WEB_TAG);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }
                }
            } else
            {
                Toast.makeText(holder.slideShowView.context, "\u65E0\u6CD5\u83B7\u53D6\u6B64\u8D44\u6E90,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
