/*
 * Shows the cloud card application screen with a title bar whose back button goes to
 * ApplyCardBackClickListener, and opens CreditCardListFragment when the apply button is tapped.
 * initListener uses the views looked up in initView, so initView must run first. initData does
 * nothing.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class ApplyCloudCardFragment extends BaseFragment implements View.OnClickListener {

    private Button applyButton;
    private TextView agreementText;
    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    /**
     * Weak reference given to TitleBarView. The strong context field below is the one cast to
     * FragmentActivity for navigation.
     */
    private WeakReference<Context> contextRef;
    private Context context;
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.spdb_apply_cloudcard_layout;
    }

    @Override
    public void initView() {
        contextRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        applyButton = (Button) rootView.findViewById(R.id.apply_cloud_btn);
        agreementText = (TextView) rootView.findViewById(R.id.cloud_agreement);
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.cloud_product_detail));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new ApplyCardBackClickListener(this));
        titleBar.setRightButton(null, null);
    }

    @Override
    public void initListener() {
        applyButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the apply button is handled. A click on the agreement text matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.apply_cloud_btn:
                openCreditCardList();
                break;
        }
    }

    /**
     * Swaps CreditCardListFragment into index_container and records the swap on the back stack
     * under the same tag, so the back key returns to this screen. The host activity must be a
     * FragmentActivity, or the cast throws ClassCastException.
     */
    private void openCreditCardList() {
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CreditCardListFragment creditCardListFragment = new CreditCardListFragment();
        transaction.replace(R.id.index_container,creditCardListFragment,"CreditCardListFragment");
        transaction.addToBackStack("CreditCardListFragment");
        transaction.commit();
    }
}
