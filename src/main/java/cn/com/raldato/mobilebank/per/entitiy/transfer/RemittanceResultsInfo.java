/*
 * Holds a result made of four strings, BusinessId, Type, Message and ShareBillImg, each null until
 * set. Type accepts any text, because its setter does not check it against the values named in its
 * comment.
 */
package cn.com.raldato.mobilebank.per.entitiy.transfer;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

/**
 * 汇款信息查询结果返回体
 */
public class RemittanceResultsInfo extends BaseVo {
    private String BusinessId;
    /**
     * 结果类型  成功：Success；失败：Failed
     */
    private String Type;
    private String Message;

    /**
     * Kept as a String; this class neither encodes nor decodes the image content.
     */
    private String ShareBillImg;    //票据截屏图片

    public String getShareBillImg() {
        return ShareBillImg;
    }

    public void setShareBillImg(String shareBillImg) {
        ShareBillImg = shareBillImg;
    }

    public String getBusinessId() {
        return BusinessId;
    }
    public void setBusinessId(String businessId) {
        this.BusinessId = businessId;
    }

    public String getType() {
        return Type;
    }
    public void setType(String type) {
        this.Type = type;
    }

    public String getMessage() {
        return Message;
    }
    public void setMessage(String message) {
        this.Message = message;
    }
}
