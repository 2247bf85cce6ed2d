/*
 * Fills the province and city pickers of FoundNodeSearchFragment from the catalogs held by its
 * dataLoader, keyed by msg.what: 1 reloads provinces, 3 appends cities, 2 and 4 toast a province
 * or city load failure. The loading dialog is dismissed after every message.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.xml.model.Catalog;

class SearchFragmentHandler extends Handler
{
    final FoundNodeSearchFragment fragment;
    
    SearchFragmentHandler(FoundNodeSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (1 == msg.what)
        {
            fragment.provinceList.clear();
            // The prompt entry sits at index 0, so real provinces start at index 1.
            fragment.provinceList.add("请选择所在省市");
            if (fragment.dataLoader != null && fragment.dataLoader.provinceCatalog.getTags().size() > 0)
            {
                for (Catalog.Tag tag : fragment.dataLoader.provinceCatalog.getTags())
                {
                    fragment.provinceList.add(tag.getLabel());
                }
            }
            fragment.provinceAdapter.notifyDataSetChanged();
        }
        else if (3 == msg.what)
        {
            // Cities are appended without clearing cityList first.
            for (Catalog.Item item : fragment.dataLoader.cityCatalog.getItems())
            {
                fragment.cityList.add(item.getName());
            }
            // With two or more entries, index 1 is shown on the button and selected, skipping
            // entry 0.
            if (fragment.cityList.size() > 1)
            {
                fragment.cityButton.setText(fragment.cityList.get(1));
                fragment.citySpinner.setSelection(1);
            }
        }

        if (2 == msg.what)
            Toast.makeText(fragment.context, "请求省份数据失败", Toast.LENGTH_LONG).show();

        if (4 == msg.what)
            Toast.makeText(fragment.context, "请求城市数据失败", Toast.LENGTH_LONG).show();

        fragment.loadingDialog.dismiss();
    }
}
