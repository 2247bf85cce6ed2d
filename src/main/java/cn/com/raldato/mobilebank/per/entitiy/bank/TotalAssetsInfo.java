/*
 * Keeps a shared total-assets record holding incoming and outgoing totals, a credit total and
 * flag, and two lists of AssetsBeanFirst. getInstances hands every caller the same object, so all
 * callers read and write one set of values. A value set by one caller stays visible to every later
 * caller until it is overwritten.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import java.util.List;

public class TotalAssetsInfo{
    /**
     * Created lazily on the first getInstances call and reused afterwards. An object made with new
     * TotalAssetsInfo() is a separate instance and does not change this one.
     */
    private static TotalAssetsInfo  totalassetsinfo;

    private String TotalIn;
    private String CreditTotalValue;
    private List<AssetsBeanFirst> List1;
    private List<AssetsBeanFirst> List2;
    private String TotalOut;
    private String CreditFlag;

    public static TotalAssetsInfo getInstances(){
        if(totalassetsinfo==null){
            totalassetsinfo   =new TotalAssetsInfo();
        }
        return totalassetsinfo;

    }

    public String getTotalIn() {
        return TotalIn;
    }

    public void setTotalIn(String TotalIn) {
        this.TotalIn = TotalIn;
    }


    public List<AssetsBeanFirst> getList1() {
        return List1;
    }

    public void setList1(List<AssetsBeanFirst> List1) {
        this.List1 = List1;
    }

    public List<AssetsBeanFirst> getList2() {
        return List2;
    }

    public void setList2(List<AssetsBeanFirst> List2) {
        this.List2 = List2;
    }

    public String getTotalOut() {
        return TotalOut;
    }

    public void setTotalOut(String TotalOut) {
        this.TotalOut = TotalOut;
    }

    public String getCreditFlag() {
        return CreditFlag;
    }

    public void setCreditFlag(String CreditFlag) {
        this.CreditFlag = CreditFlag;
    }

    public String getCreditTotalValue() {
        return CreditTotalValue;
    }

    public void setCreditTotalValue(String CreditTotalValue) {
        this.CreditTotalValue = CreditTotalValue;
    }
}
