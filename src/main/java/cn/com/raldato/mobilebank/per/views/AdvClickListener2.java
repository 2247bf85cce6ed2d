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

class AdvClickListener2 implements View.OnClickListener {
    final FootSlideShowView.SlideAdapter data;
    /**
     * Position of the tapped slide. It is checked against the size of advList before each lookup,
     * so an index past the end leaves the title empty and opens nothing.
     */
    final int index;
    AdvClickListener2(FootSlideShowView.SlideAdapter data, int index) {
        this.data = data;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The owner's context must be a FragmentActivity or this cast throws ClassCastException.
        // The transaction is begun on every tap, before the route is known.
        FragmentTransaction transaction = ((FragmentActivity) data.owner.context).getSupportFragmentManager().beginTransaction();
        LinkOutWebFragment fragment = new LinkOutWebFragment();
        Bundle bundle = new Bundle();
        // Only the fragment routes receive this bundle; the login route builds its own bundle for
        // LoginActivity.
        bundle.putBoolean("teHuiShangHu", true);
        // flag must not be null here, or equals throws.
        if (data.owner.flag.equals("adv_favourable_left") || data.owner.flag.equals("adv_favourable_right")) {
            String title = "";
            // The title falls back to an empty string when the list is null, empty or shorter than
            // index.
            if(data.owner.advList!=null&&data.owner.advList.size()>0&&index<data.owner.advList.size()){
                title=data.owner.advList.get(index).getTitle();
            }
            //广告 跳转链接
            if(data.owner.advList!=null){
                if(data.owner.advList.size()>0&&index<data.owner.advList.size()){
                String currUrl=data.owner.advList.get(index).getAdvUrl();
                    String currentSupportType=data.owner.advList.get(index).getSupportType();
                if(StringUtils2.isNotEmpty(currUrl)){
                    if(!currUrl.contains("http"))
                    currUrl="http://"+currUrl;
                    // In a "local" link the part after the first '|' is appended to
                    // AppConfig.baseUrl; a link without '|' is opened as given. The "local" test
                    // comes first, so a link holding both "local" and "www" takes this branch.
                    if(currUrl.contains("local")){
                        String[] mcode=currUrl.split("\\|");
                        String pageUrl=mcode.length>1?AppConfig.baseUrl+mcode[1]:currUrl;
                        // The login test looks at the final page URL, so a login_flag=1 in the
                        // part after '|' triggers it.
                        boolean logFlag=pageUrl.contains("login_flag=1");
                        // A logged-out user with login_flag=1 goes to LoginActivity instead of the
                        // page. The user carries a MenuVo holding the title, the page path without
                        // baseUrl (mcode[1]) and the support type.
                        if (!(UserSession.getInstance().isLoggedIn()) & logFlag) {
                            Intent ino = new Intent(data.owner.context, LoginActivity.class);
                            Bundle bundles = new Bundle();
                            MenuVo mv=new MenuVo();
                            mv.setMenu_name(title);
                            mv.setMenu_url(mcode.length>1?mcode[1]:currUrl);
                            mv.setSupport_type(currentSupportType);
                            bundles.putSerializable("menu", mv);
                            ino.putExtras(bundles);
                            data.owner.context.startActivity(ino);
                        }else{
                            // localUrl is "true" on this route and "profit" on the www route. The
                            // last route sets weburl instead.
                            WebFragment fg=new WebFragment();
                            bundle.putString("title",title);
                            bundle.putString("url",pageUrl);
                            bundle.putString("localUrl","true");
                            fg.setArguments(bundle);
                            transaction.replace(R.id.index_container,fg,"webfragment");
                            transaction.addToBackStack("webfragment");
                            transaction.commit();
                        }
                    }else if(currUrl.contains("www")){
                        // For a www link the part after the first '|' replaces the whole URL, e.g.
                        // "A|B" opens B. Unlike the local route, no baseUrl is prepended.
                        String[] mcode=currUrl.split("\\|");
                        String pageUrl=mcode.length>1?mcode[1]:currUrl;
                        bundle.putString("title",title);
                        bundle.putString("localUrl","profit");
                        bundle.putString("url", pageUrl);
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.index_container, fragment, AppConfig.fragmentTag );
                        // addToBackStack(null) adds an unnamed entry, unlike the entry named
                        // "webfragment" on the local route. Back still returns to the carousel.
                        transaction.addToBackStack( null );
                        transaction.commit();
                    }else{
                        // A link holding neither local nor www opens as the prefixed URL, unsplit.
                        bundle.putString("title",title);
                        bundle.putString("weburl","true");
                        bundle.putString("url", currUrl);
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.index_container, fragment, AppConfig.fragmentTag );
                        transaction.addToBackStack( null );
                        transaction.commit();
                    }
                }
                }
            }else{
                // Reached only when advList is null. An empty list or an out-of-range index opens
                // nothing and shows no message.
                Toast.makeText(data.owner.context, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
