/*
 * Shows five shopping-entry images and turns a tap on any of them into a web page. initViews finds
 * the images in rootView, bindListeners sends every click to this fragment's onClick, and onClick
 * picks a title and page address by view id and opens ComWebviewActivity with both as extras.
 * initViews has to run before bindListeners, because the listeners are set on the fields it fills.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;

/**
 * 社区特色购物入口 fragment
 */
public class CommunityPrefretailFragment extends BaseFragment implements View.OnClickListener {
	/**新鲜水果购*/
	private ImageView fruitsView;

	/**地方特产购*/
	private ImageView specialtyView;

	/**旅游购*/
	private ImageView tourismView;

	/**美肤购*/
	private ImageView beautyView;

	/**贵金属购*/
	private ImageView nobleMetalView;

	/**
	 * The layout must contain all five image ids that initViews looks up, or the later
	 * setOnClickListener calls fail on a null field.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.community_prefretail_layout;
	}

	@Override
	public void initViews() {
		fruitsView = (ImageView)rootView.findViewById(R.id.community_fruits);
		specialtyView = (ImageView)rootView.findViewById(R.id.community_specialty);
		tourismView = (ImageView)rootView.findViewById(R.id.community_tourism);
		beautyView = (ImageView)rootView.findViewById(R.id.community_beauty);
		nobleMetalView = (ImageView)rootView.findViewById(R.id.community_noble_metal);
	}

	@Override
	public void bindListeners() {
		fruitsView.setOnClickListener(this);
		specialtyView.setOnClickListener(this);
		tourismView.setOnClickListener(this);
		beautyView.setOnClickListener(this);
		nobleMetalView.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// A new Intent and Bundle are built for each tap; "title" and "url" are the extra keys
		// ComWebviewActivity receives.
		Intent intent = new Intent(activity, ComWebviewActivity.class);
		Bundle bundle = new Bundle();

		// Every case fills the same two keys. Adding an entry needs an image id in the layout, a
		// lookup in initViews, a listener in bindListeners and a case here.
		switch (v.getId()) {
			case R.id.community_fruits:
				// 新鲜水果购
				bundle.putString("title", "新鲜水果购");
            	bundle.putString("url", "https://ebank.bank.example/fmall/#/MallCompBuyInput/9815010493/04");
				break;
			case R.id.community_specialty:
				// 地方特产购
				bundle.putString("title", "地方特产购");
            	bundle.putString("url", "https://ebank.bank.example/fmall/#/MallCompBuyInput/220039000/05");
				break;
			case R.id.community_tourism:
				// 旅游购
				bundle.putString("title", "旅游购");
            	bundle.putString("url", "https://ebank.bank.example/fmall/#/PackageBuyInput/00010000020001999999 ");
				break;
			case R.id.community_beauty:
				// 美肤购
				bundle.putString("title", "美肤购");
            	bundle.putString("url", "https://ebank.bank.example/fmall/#/MallCompBuyInput/olyqssy001/02");
				break;
			case R.id.community_noble_metal:
				//贵金属购
				bundle.putString("title", "贵金属购");
				bundle.putString("url", "https://ebank.bank.example/fmall/#/MallBuyInput/06G0108/01");
				break;
			default:
				break;
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
