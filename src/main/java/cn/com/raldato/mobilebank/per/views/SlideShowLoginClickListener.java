/*
 * Click handler for the slideshow's login page. It starts LoginActivity from the SlideShowView's
 * context with a plain Intent that carries no extras.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;

class SlideShowLoginClickListener implements android.view.View.OnClickListener {

	final SlideShowView.SlidePagerAdapter holder;
	
    SlideShowLoginClickListener(SlideShowView.SlidePagerAdapter holder)
    {
        this.holder = holder;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(holder.slideShowView.context, LoginActivity.class);
        holder.slideShowView.context.startActivity(intent);
    }
}
