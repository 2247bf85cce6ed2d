/*
 * Builds the branch search form, with province and city spinners and their selection buttons, two
 * branch-type options, a branch-name field and a search button, all sized from the screen width.
 * initViews binds the views and sizes the search panel, initListeners attaches the listeners and
 * creates the province list and its adapter, and loadData starts a BranchQuery that reports to
 * mainHandler. The foreign-currency section is hidden when the application's getTimeoutSeconds()
 * returns 1. onDestroy cancels the loading dialog and drops the view and list references.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.BranchQuery;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FoundNodeSearchFragment extends BaseFragment {
	
	Context context;
	SPDBSpinner provinceSpinner;
	SPDBSpinner citySpinner;
	Button provinceButton;
	Button cityButton;
	List<String> provinceList;
	List<String> cityList;
	ArrayAdapter<String> provinceAdapter;
	ArrayAdapter<String> cityAdapter;
	BranchQuery dataLoader;
	LoadingDialog loadingDialog;
	private WeakReference<Context> contextRef;
	
	private LinearLayout titleBarLayout;
	private TitleBarView titleBar;
	
	private LinearLayout deviceTypeLayout;
	TextView deviceText;
	ImageView deviceImage;
	TextView bankText;
	private LinearLayout bankTypeLayout;
	ImageView bankImage;
	EditText branchNameInput;
	int selectedType = 0;
	/**
	 * Default branch-type code alongside selectedType; the click listeners attached in
	 * initListeners receive this fragment.
	 */
	String selectedTypeCode = "1";
	private int screenWidth;
	private LinearLayout foreignCurrencyLayout = null;

	@Override
    public int getLayoutId() {
        return R.layout.node_search;
    }
    
    @Override
	public void initViews() {
    	context = getActivity();
    	contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
		//绑定标题栏
		titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
		//设置布局大小
		LinearLayout nodeSearchLayout = (LinearLayout)rootView.findViewById(R.id.nodeSearchLayout);
		// Screen width in pixels, used here for the panel and later for the search button.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		this.screenWidth = wm.getDefaultDisplay().getWidth(); 
		float scale = getResources().getDisplayMetrics().density; 
		// The margin is 10dp converted to pixels and rounded, or 20dp on screens at least 720
		// pixels wide.
		int width = (int)(10*scale + 0.5f);
		if (screenWidth >= 720){
			width = (int)(20*scale + 0.5f);
		}
		int topLayout = screenWidth - 2*width;
		// Panel height is three quarters of the width left after both margins: at 1080 pixels and
		// density 3, the margin is 60, and (1080 - 120) * 3 / 4 gives 720.
		topLayout = topLayout*3/4;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,topLayout);
		lp.setMargins(width, width, width, width);
		nodeSearchLayout.setLayoutParams(lp);
		nodeSearchLayout.requestLayout();
		
		provinceSpinner = (SPDBSpinner)rootView.findViewById(R.id.shengshiSpinner);
 		citySpinner= (SPDBSpinner)rootView.findViewById(R.id.citySpinner);
 		provinceButton = (Button)rootView.findViewById(R.id.shengshi_select_button);
 		cityButton = (Button)rootView.findViewById(R.id.city_select_button);
		
		deviceTypeLayout = (LinearLayout)rootView.findViewById(R.id.node_type_device);
		bankTypeLayout = (LinearLayout)rootView.findViewById(R.id.node_type_bank);
		
		deviceImage = (ImageView)rootView.findViewById(R.id.node_image_device);
		deviceText = (TextView)rootView.findViewById(R.id.node_text_device);
		bankText = (TextView)rootView.findViewById(R.id.node_text_bank);
		bankImage = (ImageView)rootView.findViewById(R.id.node_image_bank);
		
		foreignCurrencyLayout = (LinearLayout)rootView.findViewById(R.id.foregin_currency);
 		// Compares the application's getTimeoutSeconds() value with 1, as it stands, to decide
 		// whether the section is shown.
 		if(MBApplication.instance.getTimeoutSeconds()==1){
 			//外币
 			this.foreignCurrencyLayout.setVisibility(View.GONE);
 		}
	}
    
    @Override
	public void initListeners() {
		//绑定标题栏
		titleBar = new TitleBarView(contextRef);
		View tempView = titleBar.inflateTitle();
		titleBarLayout.addView(tempView);
		titleBar.setTitle(getResources().getString(R.string.node_nearby_search_title));
		titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new SearchBackListener(this));
        provinceButton.setOnClickListener(new SearchButtonClickListener(this));
        cityButton.setOnClickListener(new SearchSecondButtonClickListener(this));

		provinceList = new ArrayList<String>();
		cityList = new ArrayList<String>();
		// The adapter wraps provinceList itself, so entries added to that list later show once the
		// adapter is notified.
		provinceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, provinceList);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		provinceSpinner.setText("请选择所在省市");
		provinceSpinner.setList(provinceList);
		provinceSpinner.setAdapter(provinceAdapter);
		//绑定下拉框事件
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
		
		//设置选项室内外自助提款机
		this.deviceTypeLayout.setOnClickListener(new BranchTypeTwoClickListener(this));
		//设置选项室内银行
		this.bankTypeLayout.setOnClickListener(new BranchTypeOneClickListener(this));
		branchNameInput = (EditText)rootView.findViewById(R.id.branchNameSearch);
		
		Button searchButton = (Button)rootView.findViewById(R.id.searchButton);
		// The search button is three quarters of the screen width, e.g. 810 pixels on a 1080-pixel
		// screen.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(this.screenWidth*3/4,LinearLayout.LayoutParams.WRAP_CONTENT);
		searchButton.setLayoutParams(lp1);
		searchButton.requestLayout();
		searchButton.setText(getResources().getText(R.string.node_search));
		searchButton.setOnClickListener(new SearchClickListener2(this));
	}
    
    /**
     * 加载数据
     */
    @Override
	public void loadData(){
		// BranchQuery gets mainHandler, so the results it sends are handled by
		// SearchFragmentHandler.
		dataLoader = new BranchQuery(mainHandler, context);
		dataLoader.query();
	}
    
    protected void showLoadingDialog() {
		loadingDialog.setTipText("正在加载数据,请稍候...");
		loadingDialog.show();
	}
    
    /**
     * Created when the fragment is constructed, so it exists before loadData hands it to
     * BranchQuery.
     */
    Handler mainHandler = new SearchFragmentHandler(this);
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
    	if(context!=null){
    		context = null;
    	}
		
		if(titleBarLayout!=null){
			titleBarLayout = null;
		}
		
		if(titleBar!=null){
			titleBar = null;
		}
		
    	if(provinceSpinner!=null){
    		provinceSpinner = null;
    	}
    	
    	if(citySpinner!=null){
    		citySpinner = null;
    	}
    	
    	if(provinceButton!=null){
    		provinceButton = null;
    	}
    	
    	if(cityButton!=null){
    		cityButton = null;
    	}
    	
    	// Lists are emptied before being dropped; one that is already empty keeps its reference.
    	if(provinceList!=null&&provinceList.size()>0){
    		provinceList.clear();
    		provinceList = null;
    	}
    	
    	if(cityList!=null&&cityList.size()>0){
    		cityList.clear();
    		cityList = null;
    	}
    	
    	if(provinceAdapter!=null){
    		provinceAdapter = null;
    	}
    	
    	if(cityAdapter!=null){
    		cityAdapter = null;
    	}
    	
    	if(dataLoader!=null){
    		dataLoader = null;
    	}
    	
    	if(loadingDialog!=null){
    		// The dialog is cancelled before the reference is dropped, so it is not left showing.
    		loadingDialog.cancel();
    		loadingDialog = null;
    	}

		if(deviceTypeLayout!=null){
			deviceTypeLayout = null;
		}
		
		if(deviceImage!=null){
			deviceImage = null;
		}
		
		if(bankText!=null){
			bankText = null;
		}
		
		if(bankTypeLayout!=null){
			bankTypeLayout = null;
		}
		
		if(bankImage!=null){
			bankImage = null;
		}
		
		if(branchNameInput!=null){
			branchNameInput = null;
		}
	}

}
