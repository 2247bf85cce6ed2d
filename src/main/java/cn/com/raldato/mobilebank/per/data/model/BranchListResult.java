package cn.com.raldato.mobilebank.per.data.model;

/** 附近网点列表 */
public class BranchListResult extends ListResult {
}
