/*
 * Holds the P2B sales ranking list, normally through one shared instance.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

/**
 *
 * @Description:P2B销售排行实体类
 */
public class P2BSalesRankInfo extends BaseVo {
private List<P2BSalesRankDetail>List;
private static P2BSalesRankInfo p2bsalesrankinfo=null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one list; objects made with new stay separate.
     */
    public static P2BSalesRankInfo getInstances()
    {
        if(p2bsalesrankinfo == null)
        {
            p2bsalesrankinfo = new P2BSalesRankInfo();
        }

        return p2bsalesrankinfo;
    }

    public List<P2BSalesRankDetail> getList() {
        return List;
    }
    public void setList(List<P2BSalesRankDetail> List) {
        this.List = List;
    }
}
