package cn.com.raldato.mobilebank.per.data.model;

/** 今日推荐的一条消息 */
public class MessageItem extends DataItem {
}
