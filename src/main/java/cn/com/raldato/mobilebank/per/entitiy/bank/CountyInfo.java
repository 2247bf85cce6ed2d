/*
 * Pairs a city id with its display name. getPickerViewText returns CityName, so a picker listing
 * these objects shows the name.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * desc:cn.com.raldato.mobilebank.per.entitiy.bank
 * Function:城市对象
 **/

public class CountyInfo extends BaseVo {
    private String CityId;
    private String CityName;

    public CountyInfo(String cityid,String cityname){
        this.CityId       =cityid;
        this.CityName     =cityname;

    }
    public CountyInfo(){

    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }


    /**
     * Returns the same value as getCityName, so a city whose name was never set gives null text.
     */
    public String getPickerViewText() {
        return CityName;
    }
}
