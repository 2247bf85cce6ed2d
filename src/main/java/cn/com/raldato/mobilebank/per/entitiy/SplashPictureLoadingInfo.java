/*
 * Holds one splash loading record: two int dates, a string isLoad flag, an image string and an id,
 * set through either constructor or the setters.
 */
package cn.com.raldato.mobilebank.per.entitiy;

public class SplashPictureLoadingInfo extends BaseVo {
    
    /**
     * Both dates are ints and stay 0 when the no-argument constructor is used and no setter is
     * called.
     */
    private int end_date;
    private int start_date;
    /**
     * Kept as a String rather than a boolean, so callers compare its text themselves.
     */
    private String isLoad;
    private String loaging_img;
    private String loading_id;
    
    public SplashPictureLoadingInfo() {
    }
    /**
     * end_date comes before start_date here; both are int, so swapped arguments compile without
     * error.
     */
    public SplashPictureLoadingInfo(int end_date, int start_date, String isLoad, String loaging_img,
            String loading_id) {
        this.end_date = end_date;
        this.start_date = start_date;
        this.isLoad = isLoad;
        this.loaging_img = loaging_img;
        this.loading_id = loading_id;
    }
    public int getEnd_date() {
        return end_date;
    }
    public void setEnd_date(int end_date) {
        this.end_date = end_date;
    }
    public int getStart_date() {
        return start_date;
    }
    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }
    public String getIsLoad() {
        return isLoad;
    }
    public void setIsLoad(String isLoad) {
        this.isLoad = isLoad;
    }
    public String getLoaging_img() {
        return loaging_img;
    }
    public void setLoaging_img(String loaging_img) {
        this.loaging_img = loaging_img;
    }
    public String getLoading_id() {
        return loading_id;
    }
    public void setLoading_id(String loading_id) {
        this.loading_id = loading_id;
    }
}
