package cn.com.raldato.mobilebank.per.views;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;

class SlideShowAdvClickListener implements android.view.View.OnClickListener {

	final int position;
	final SlideShowView.SlidePagerAdapter holder;
	
    SlideShowAdvClickListener(SlideShowView.SlidePagerAdapter holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }


    @Override
	public void onClick(View v) {
    	FragmentTransaction fragmentTransaction = ((FragmentActivity) holder.slideShowView.context).getSupportFragmentManager().beginTransaction();
		LinkOutWebFragment linkOutWebFragment = new LinkOutWebFragment();
		Bundle bundle = new Bundle();
		if (holder.slideShowView.flag.equals("index")) {
			if (holder.slideShowView.advBeans != null) {
				// Pages are offset by one: position 1 reads advBeans[0], and position 0 leaves url
				// and title empty, so no page opens.
				if (holder.slideShowView.advBeans.size()>0 && (position-1 < holder.slideShowView.advBeans.size())) {
					String url = "";
					String title = "";
					if ((position-1)>=0) {
						url = holder.slideShowView.advBeans.get(position-1).getAdvUrl();
						title = holder.slideShowView.advBeans.get(position-1).getTitle();
					}
					if (StringUtils2.isNotEmpty(url)) {
						
						if (!url.contains("http")) {
							url = "http://"+url; 
						}
						// advFlag values 1, 2 and 3 set advflag to perindex, netindex and xwindex
						// below; any other value leaves the key out of the bundle.
						bundle.putString("title", title);
						bundle.putString("url", url);
						bundle.putString("home_adv", "true");
						//用于判断哪里打开这个外链页面
		    			if (holder.slideShowView.advFlag == 1) {
							bundle.putString("advflag", "perindex");
						}else if (holder.slideShowView.advFlag == 2) {
							bundle.putString("advflag", "netindex");
						}else if (holder.slideShowView.advFlag == 3) {
							bundle.putString("advflag", "xwindex");
						}
		    			
						linkOutWebFragment.setArguments(bundle);

						fragmentTransaction.replace(R.id.index_container, linkOutWebFragment, AppConfig.LINK_OUT_WEB_TAG); 
						fragmentTransaction.addToBackStack(null);
				    	fragmentTransaction.commit();
					}
				}
			}else {
				// Only a null list shows this toast; an empty list or an out-of-range position
				// does nothing.
				Toast.makeText(holder.slideShowView.context, "无法获取此资源,请检查网络连接!", Toast.LENGTH_LONG).show();
			}
		} 
	}
}
