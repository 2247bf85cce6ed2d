/*
 * Click handler for the first branch-type button on the search fragment: it stores type code "1",
 * which SearchClickListener2 later sends as "branchType", and gives the bank label and image their
 * selected look while greying the device ones.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * 选择网点类型时的处理
 * 
 */
class BranchTypeOneClickListener implements View.OnClickListener{
	
	/**
	 * Search fragment that owns the selected type code, labels and images this listener changes.
	 */
	final FoundNodeSearchFragment fragment;
    
	/**
	 * 选择银行按钮
	 */
	BranchTypeOneClickListener(FoundNodeSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
        // 设置类型编码
        fragment.selectedTypeCode = "1";
        // 设置按钮文字颜色和图片
        fragment.bankText.setTextColor(fragment.getResources().getColor(R.color.blue));
        fragment.deviceText.setTextColor(fragment.getResources().getColor(R.color.gray));
        fragment.bankImage.setImageResource(R.drawable.node06_02);
        fragment.deviceImage.setImageResource(R.drawable.node05);
    }
}
