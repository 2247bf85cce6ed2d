package cn.com.raldato.mobilebank.per.activity;

/**
 * 资讯列表项绑定(同ListViewBinder)
 */
class ItemViewBinder extends ListViewBinder {
}
