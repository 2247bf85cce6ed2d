/*
 * Builds, once per process, a list of provinces, each holding its counties, from the bundled asset
 * citys.txt and hands it to a callback. loadProvinces reads the JSON through readCitysFile, groups
 * the flat province/city rows into ProvinceInfo objects and caches them in the static provinces
 * field. Later calls skip the read and return the cached list. The work runs on the calling
 * thread, and the callback is invoked before loadProvinces returns. An empty read shows a toast
 * and never calls the callback.
 */
package cn.com.raldato.mobilebank.per.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.bank.CountyInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceAndCountyInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.SPDBPickerInfo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class CityDataLoader {
    /**
     * Shared by all instances. It is null until the first non-empty read and is never cleared
     * afterwards, so even an empty parse result is served from then on.
     */
    private static ArrayList<ProvinceInfo> provinces;
    private static boolean firstLoad = true;
    public static volatile CityDataLoader instance;

    private CityDataLoader() {
    }

    /**
     * Double-checked lazy initialisation; the volatile field lets other threads see a fully built
     * instance.
     */
    public static CityDataLoader getInstance() {
        if (instance == null) {
            synchronized (CityDataLoader.class) {
                if (instance == null) {
                    instance = new CityDataLoader();
                }
            }
        }

        return instance;
    }

    /**
     * The callback may be null. On every call it receives the same shared list object, so a caller
     * that modifies it changes what later callers get.
     */
    public void loadProvinces(Activity context, ProvinceCallback callback){
        if (provinces == null) {
            String jsonStr = readCitysFile(context);
            if (TextUtils.isEmpty(jsonStr)) {
                ToastUtil.showSingleToast(context, "数据为空！");
            } else {
                // Assigned before parsing, so a null or empty parse still leaves a non-null empty
                // list that later calls reuse.
                provinces = new ArrayList<>();
                Gson gson = new Gson();
                SPDBPickerInfo info = gson.fromJson(jsonStr, SPDBPickerInfo.class);
                if (info != null) {
                    ArrayList<ProvinceAndCountyInfo> list = info.getList();
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        ArrayList<ProvinceInfo> provinceInfoList = new ArrayList<>();
                        String tmpProDm = "";// 上一个省代码
                        // Only consecutive rows are merged: province ids A,A,B,A yield provinces
                        // A,B,A, so the file must list each province's rows together.
                        for (int i = 0; i < size; i++) {
                            if (!TextUtils.equals(tmpProDm, list.get(i).getProvinceId())) { // 非同一个省
                                provinceInfoList.add(new ProvinceInfo(null, list.get(i).getProvinceId(),
                                        list.get(i).getProvinceName()));
                            }
                            tmpProDm = list.get(i).getProvinceId(); // 记录上一个省代码
                        }
                        // For every province, scans all rows again and collects each city whose
                        // province id matches, so this pass costs provinces × rows comparisons.
                        for (int i = 0; i < provinceInfoList.size(); i++) {
                            ArrayList<CountyInfo> countys = new ArrayList<>();
                            String proDm = provinceInfoList.get(i).getProvinceId();
                            String proName = provinceInfoList.get(i).getProvinceName();
                            for (int j = 0; j < size; j++) { // 匹配区
                                ProvinceAndCountyInfo puaInfo = list.get(j);
                                if (TextUtils.equals(proDm, puaInfo.getProvinceId())) {
                                    countys.add(new CountyInfo(puaInfo.getCityId(), puaInfo.getCityName()));
                                }
                            }
                            if (countys != null && countys.size() > 0) { // 有区或县
                                ProvinceInfo infoRes = new ProvinceInfo(countys, proDm, proName);
                                provinces.add(infoRes);
                            }
                        }
                    }
                }
                Logger2.info(provinces);
                if(callback != null){
                    callback.onLoaded(provinces);
                }
            }
        }else {
            // Cached path: no file read, no parsing and no toast.
            if(callback != null){
                callback.onLoaded(provinces);
            }
        }

    }

    // 获取城区JSON文件
    private String readCitysFile(Context context) {
        // Stays empty when the isReadCitys preference is set or the asset cannot be read; the
        // caller turns that into the empty-data toast.
        String jsonStr = "";
        // 从本地文件中加载
        if (!PreferenceHelper.getBoolean("isReadCitys", false)) {
            InputStream is = null;
            try {
                is = context.getAssets().open("citys.txt");
                // This IOUtils.toString overload decodes with the platform default charset.
                jsonStr = IOUtils.toString(is);
                Logger2.error("TTT", jsonStr);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonStr;
    }

    /**
     * Receives the shared cached list, on the thread that called loadProvinces.
     */
    public interface ProvinceCallback{
        void onLoaded(ArrayList<ProvinceInfo> provinces);
    }
}
