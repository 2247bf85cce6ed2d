/*
 * Carries the settings for one dialog: a special key, title and message, an ok_btn flag, and a
 * text plus a func string for each of the ok and cancle sides. All members are plain getters and
 * setters with no checks.
 */
package cn.com.raldato.mobilebank.per.entitiy;

public class ThreeButtonDialogInfo extends BaseVo {
    private String specialkey;
    private String title;
    private String msg;
    /**
     * A primitive boolean, so it is false until setOk_btn(true) is called; its getter is isOk_btn
     * rather than getOk_btn.
     */
    private boolean ok_btn;
    private String ok_text;
    /**
     * Stored as text only; nothing in this class runs or looks up the value.
     */
    private String ok_func;
    private String cancle_text;
    private String cancle_func;
    public String getSpecialkey() {
        return specialkey;
    }
    public void setSpecialkey(String specialkey) {
        this.specialkey = specialkey;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public boolean isOk_btn() {
        return ok_btn;
    }
    public void setOk_btn(boolean ok_btn) {
        this.ok_btn = ok_btn;
    }
    public String getOk_text() {
        return ok_text;
    }
    public void setOk_text(String ok_text) {
        this.ok_text = ok_text;
    }
    public String getOk_func() {
        return ok_func;
    }
    public void setOk_func(String ok_func) {
        this.ok_func = ok_func;
    }
    public String getCancle_text() {
        return cancle_text;
    }
    public void setCancle_text(String cancle_text) {
        this.cancle_text = cancle_text;
    }
    public String getCancle_func() {
        return cancle_func;
    }
    public void setCancle_func(String cancle_func) {
        this.cancle_func = cancle_func;
    }
}
