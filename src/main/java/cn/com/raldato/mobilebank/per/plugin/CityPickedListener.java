/*
 * Receives the indexes chosen in the province picker and reports the province and city to the page
 * with a JavaScript call. provinces holds ProvinceInfo items, and cities holds, at each province's
 * index, a list of CountyInfo for that province.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.entitiy.bank.CountyInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.widget.pickerview.ProvincePicker;

import java.util.ArrayList;

import org.json.JSONObject;

/**选择好城市之后的操作*/
class CityPickedListener implements
        ProvincePicker.ProvinceOptionsSelectListener {

    final SysClientJsImpl  impl;
    final ArrayList provinces;
    final ArrayList cities;
    final String callback;

    CityPickedListener(SysClientJsImpl impl, ArrayList provinces, ArrayList cities, String callback) {
        this.impl = impl;
        this.provinces = provinces;
        this.cities = cities;
        this.callback = callback;
    }

    @Override
	public void onOptionsSelect(int provinceIndex, int cityIndex, int option3) {

		//被省份选择器来回调
        ProvinceInfo provinceInfo = (ProvinceInfo) provinces.get(provinceIndex);
        // Both lookups use provinceIndex first, so the two lists must stay aligned; an index out
        // of range throws.
        CountyInfo countyInfo = (CountyInfo) ((ArrayList) cities.get(provinceIndex))
        		//上面被省份选择器来回调时所携带的省份和城市索引
                .get(cityIndex);

		//回调h5城市选择的方法，并把省份和城市带过去
        String jsStr = "javascript:"
                + callback
                //省份id
                + "("
                + JSONObject.quote(String.valueOf(provinceInfo.getProvinceId()))
                + ","
                //城市id
                + JSONObject.quote(String.valueOf(countyInfo.getCityId()))
                + ","
				//省份名/市名
                + JSONObject.quote(provinceInfo.getPickerViewText()
                + "/"
                + countyInfo.getCityName())
                + ")";
        // With callback f, province id 1, city id 2 and names P and C, this loads
        // javascript:f("1","2","P/C") on the singleton's WebView rather than on this.impl's.
        SysClientJsImpl.getInstance().webView.loadUrl(jsStr);
        Logger2.error("TAG", jsStr);
    }
}
