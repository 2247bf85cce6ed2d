package cn.com.raldato.mobilebank.per.data;

/**
 * 列表页的数据解析器, 每次解析出一页
 */
public interface InfoDataSource extends DataSource {
}
