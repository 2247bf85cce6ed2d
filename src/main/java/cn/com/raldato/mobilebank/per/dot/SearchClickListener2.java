/*
 * Click handler for the search button: it reads province, city, type code and branch name from the
 * search fragment and checks the required fields. It then replaces the content of node_container
 * with a FoundNodeSearchListFragment whose arguments carry these values.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;

class SearchClickListener2 implements View.OnClickListener {

	final FoundNodeSearchFragment fragment;

	SearchClickListener2(FoundNodeSearchFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
        /** 事件处理 */
		Bundle bundle = new Bundle();
        String proName = "";
        String cityName = "";
        String branchName = fragment.branchNameInput.getText().toString().trim();
        // 如果选择的第0个，即"请选择所在省份"则查询所有网点
        if (fragment.provinceSpinner.getSelectedItemPosition() > 0) {
            proName = fragment.dataLoader.provinceCatalog.getTags().get(fragment.provinceSpinner.getSelectedItemPosition() - 1)
                    .getLabel();

            // Once a real province is chosen, a city becomes mandatory, and the search stops with
            // a toast.
            if (fragment.citySpinner.getSelectedItemPosition() <= 0) {
                // 提示请选择所在城市
                Toast.makeText(fragment.context, "请选择所在城市", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // City spinner entry 0 is also a placeholder, so the city item index is the position
            // minus 1.
            cityName = fragment.dataLoader.cityCatalog.getItems().get(fragment.citySpinner
                    .getSelectedItemPosition() - 1).getName();
        }
        
        // This check applies only when MBApplication's timeout setting equals 1. Then an empty
        // city, which includes the no-province case, together with an empty branch name is
        // rejected.
        if (MBApplication.instance.getTimeoutSeconds() == 1 && cityName.equals("") && branchName.equals("")) {
            // 提示请输入关键字
            Toast.makeText(fragment.context, "请输入关键字", Toast.LENGTH_LONG)
                    .show();
        	return;
        }
        
        bundle.putString("proName", proName);
        bundle.putString("cityName", cityName);
        bundle.putString("branchType", fragment.selectedTypeCode);
        bundle.putString("branchNameSearch", branchName);
        // 更换Fragment
        FragmentManager fm = fragment.activity.getSupportFragmentManager();
        // One back-stack entry is popped synchronously before the replace, so that entry is
        // removed instead of remaining under the new list.
        if (fm.getBackStackEntryCount()>0) {
        	fm.popBackStackImmediate();
		}
        FragmentTransaction ft = fm.beginTransaction();
        // This local variable shadows the field, so from here on fragment refers to the new list
        // fragment, not the search fragment.
        FoundNodeSearchListFragment fragment = new FoundNodeSearchListFragment();
        fragment.setArguments(bundle);
        ft.replace(R.id.node_container, fragment, "FoundNodeSearchListFragment");
        ft.commit();
    }
}
