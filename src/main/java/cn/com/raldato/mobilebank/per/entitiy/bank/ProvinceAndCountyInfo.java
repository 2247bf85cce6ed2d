/*
 * Combines one city with the province it belongs to, so a single flat list of these objects can
 * carry one province-city pair per row.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * desc:cn.com.raldato.mobilebank.per.entitiy.bank
 * Function:市对象
 **/

public class ProvinceAndCountyInfo extends BaseVo {
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;

    public ProvinceAndCountyInfo(){}

    /**
     * The arguments come in the order city id, city name, province id, province name, which
     * differs from the field declaration order. All four are Strings, so passing the province
     * values first would swap the data silently.
     */
    public ProvinceAndCountyInfo(String cityid,String cityname,String provinceId,String provinceName){
        this.CityId=cityid;
        this. CityName=cityname;
        this.ProvinceId=provinceId;
        this.ProvinceName=provinceName;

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

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }
}
