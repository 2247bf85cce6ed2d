/*
 * Represents a province with its id, its name and a list of CountyInfo cities, forming a two-level
 * tree. Both levels offer getPickerViewText, which returns the name, so a cascading picker can
 * show the provinces and then the cities of the one chosen.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * desc:cn.com.raldato.mobilebank.per.entitiy.bank
 * Function:省对象
 **/

public class ProvinceInfo extends BaseVo {
    /**
     * Stored and returned by reference without copying; null until the constructor or the setter
     * sets it.
     */
    private ArrayList<CountyInfo>  CITYLIST;
    private String ProvinceId;
    private String ProvinceName;


    public ProvinceInfo(ArrayList<CountyInfo> cITYLIST, String provinceId, String provinceName) {
        CITYLIST = cITYLIST;
        ProvinceId = provinceId;
        ProvinceName = provinceName;
    }


    public ArrayList<CountyInfo> getCITYLIST() {
        return CITYLIST;
    }

    public void setCITYLIST(ArrayList<CountyInfo> cITYLIST) {
        CITYLIST = cITYLIST;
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

    public ProvinceInfo(){

    }


    public String getPickerViewText() {
        return ProvinceName;
    }
}
