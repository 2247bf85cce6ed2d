/*
 * Validates the search form and opens the result list. Spinner positions are one ahead of the
 * catalog indexes, since position 0 maps to no entry, and a chosen province also needs a chosen
 * city. branchType 0 maps to code "1" and anything else to "2", stored on the fragment. In mode 1
 * a search with neither city nor keyword is refused. Otherwise the dialog is closed, one
 * back-stack entry is popped if present, and a result fragment carrying the form values replaces
 * node_container and is pushed onto the back stack.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

/**
 * 搜索按钮点击事件监听器。
 * <p>
 * 读取关键字与省市区选择，切换到搜索结果列表页。
 * </p>
 */
class SearchClickListener implements View.OnClickListener {
    final NodeSearchFragment fragment;
    final EditText searchText;

    SearchClickListener(NodeSearchFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String branchNameSearch = searchText.getText().toString().trim();
        String provinceName = "";
        String cityName = "";
        // Example: citySpinner at 3 reads province tag 2, and districtSpinner at 1 reads city item
        // 0.
        if (fragment.citySpinner.getSelectedItemPosition() > 0) {
            provinceName = fragment.branchQuery.provinceCatalog.getTags()
                    .get(fragment.citySpinner.getSelectedItemPosition() - 1).getLabel();
            if (fragment.districtSpinner.getSelectedItemPosition() <= 0) {
                Toast.makeText(fragment.context, "请选择所在城市", Toast.LENGTH_LONG).show();
                return;
            }
            cityName = fragment.branchQuery.cityCatalog.getItems().get(
                    fragment.districtSpinner.getSelectedItemPosition() - 1).getName();
        }
        if (fragment.branchType == 0) {
            fragment.branchTypeCode = "1";
        } else {
            fragment.branchTypeCode = "2";
        }
        // Mode 0 searches go ahead even when both fields are empty.
        if (fragment.mode == 1 && cityName.equals("") && branchNameSearch.equals("")) {
            Toast.makeText(fragment.context, "请输入关键字", Toast.LENGTH_LONG).show();
        } else {
            if (fragment.alertDialog.isShowing()) {
                fragment.alertDialog.dismiss();
            }
            bundle.putString("proName", provinceName);
            bundle.putString("cityName", cityName);
            bundle.putString("branchType", fragment.branchTypeCode);
            bundle.putString("branchNameSearch", branchNameSearch);
            FragmentManager manager = fragment.activity.getSupportFragmentManager();
            // Popping the previous entry first lets a new search replace the earlier result
            // instead of stacking on top of it.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStackImmediate();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            NodeFromWindowSearchListFragment listFragment =
                    new NodeFromWindowSearchListFragment();
            listFragment.setArguments(bundle);
            transaction.replace(R.id.node_container, listFragment,
                    "FoundNodeSearchListFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
