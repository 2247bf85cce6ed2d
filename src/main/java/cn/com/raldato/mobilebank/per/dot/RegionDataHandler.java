/*
 * Applies province and city catalog loads to the pickers. what=1 rebuilds provinceList from the
 * province catalog after a leading prompt entry and refreshes the adapter. what=3 appends city
 * names and, when the list holds more than one entry, shows and selects index 1. Codes 2 and 4
 * show failure toasts, and the loading dialog is dismissed for every message.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.xml.model.Catalog;

/**
 * 区域层级数据加载消息处理器。
 * <p>
 * 处理省份、城市两级行政区数据的加载结果，更新省市区选择器。
 * </p>
 */
class RegionDataHandler extends Handler {
    final NodeSearchFragment fragment;

    RegionDataHandler(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (1 == msg.what) {
            fragment.provinceList.clear();
            fragment.provinceList.add("请选择所在省市");
            for (Catalog.Tag tag : fragment.branchQuery.provinceCatalog.getTags()) {
                fragment.provinceList.add(tag.getLabel());
            }
            fragment.provinceAdapter.notifyDataSetChanged();
        } else if (3 == msg.what) {
            for (Catalog.Item item : fragment.branchQuery.cityCatalog.getItems()) {
                // Appends without clearing cityList first.
                fragment.cityList.add(item.getName());
            }
            if (fragment.cityList.size() > 1) {
                fragment.cityButton.setText(fragment.cityList.get(1));
                fragment.districtSpinner.setSelection(1);
            }
        }

        if (2 == msg.what) {
            Toast.makeText(fragment.context, "请求省份数据失败", Toast.LENGTH_LONG).show();
        }

        if (4 == msg.what) {
            Toast.makeText(fragment.context, "请求城市数据失败", Toast.LENGTH_LONG).show();
        }
        fragment.loadingDialog.dismiss();
    }
}
