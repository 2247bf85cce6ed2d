/*
 * Hosts the reorderable indicator list screen. init inflates bed_main, wires the header, and
 * places a list fragment configured from the mode fields into R.id.test_bed under the tag
 * "dslvTag". onResume then recolours the header and background.
 */
package com.raldato.invest.view.sub;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.raldato.invest.R;
import com.raldato.invest.util.colorChemer.SPDBListSchemer;
import com.raldato.invest.widget.CustomHeader;

public class BedDSLV extends SlideReturnManager implements  CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
	 private int mNumHeaders = 0;
	 private int mNumFooters = 0;
	private int mRemoveMode = 0;

    private int mDragStartMode = 1;
    /**
     * 是否允许删除
     */
         	private boolean mRemoveEnabled = true;
	/**
	 * 是否允许拖拽
	 */
	private boolean mSortEnabled = true;
	/**
	 * 是否可拖动
	 */
	private boolean mDragEnabled = true;
	private String mTag="dslvTag";
	private CustomHeader title;
	private View test_bed_Linea;
	
	private Fragment getNewDslvFragment() {
		// Header and footer counts are zero here; the mode flags are copied onto the fragment
		// before the transaction attaches it.
		DSLVFragmentClicks f = DSLVFragmentClicks.createInstance(mNumHeaders, mNumFooters);		
        f.removeMode = mRemoveMode;
        f.removeEnabled = mRemoveEnabled;
        f.dragStartMode = mDragStartMode;
        f.sortEnabled = mSortEnabled;
        f.dragEnabled = mDragEnabled;
        return f;
    }
	
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects titleObj) {
		titleObj.style = 4392;
		titleObj.mTitle = "我的指标";
	}
	
	@Override
	public void getTitle(CustomHeader title) {
		this.title = title;
	}
	
	@Override
	public boolean OnChildClick(View v) {
		// The tag is cast to Integer; every click is reported handled by returning true.
		switch ((Integer)v.getTag()) {
		case CustomHeader.LEFT_ID:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void init() {
		setContentView(R.layout.bed_main);
		CustomHeader title = (CustomHeader) findViewById(R.id.Edit_indicatorTitle);
		test_bed_Linea=findViewById(R.id.test_bed_Linea);
		
		title.setOnHeaderButtonClickListener(this);
		title.create(this, this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the container rather than stacking another.
		beginTransaction.replace(R.id.test_bed, getNewDslvFragment(), mTag).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		changeColorStyle();
	}
	
	private void changeColorStyle() {
		// title is assigned only through getTitle, so that callback must have run before onResume.
		title.changeColorStyle();
		SPDBListSchemer listSchemer = new SPDBListSchemer(this);
		test_bed_Linea.setBackgroundColor(listSchemer.backColor);
	}
	
}
