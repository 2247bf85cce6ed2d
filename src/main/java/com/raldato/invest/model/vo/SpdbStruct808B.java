/*
 * Holds one product list query and its result. The integer fields carry the query settings
 * described in their comments (class, sort field and direction, column definition, start position,
 * requested count) and the product count. Results sit in three lists: StaticData808B entries,
 * DynaData808B entries and a list of strings. The constructor creates all three lists empty, so
 * their getters return non-null lists until a setter replaces one. The six static_* integers are
 * independent values with plain accessors.
 */
package com.raldato.invest.model.vo;

import java.util.ArrayList;
import java.util.List;

public class SpdbStruct808B
{
    private int classType;		// 类别
    private int sortProperty;	// 排序字段
    private int sortType;		// 排序
    private int columnDefine;	// 查询类型
    private int requestPosition;// 请求位置
    private int requestNumber;	// 请求数量
    /**
     * Stored separately from the lists; setting it does not resize them, and adding to a list does
     * not update it.
     */
    private int dataCount;		// 产品数量
    private List<StaticData808B> staticDatas;
    private List<DynaData808B> dynaDatas;
    private List<String> serverOrderList;

    // 静态数据扩展
    private int static_l = 0;
    /**
     * The explicit 0 initializers on the static_* fields match Java's default, so a fresh object
     * reads 0 from each getter.
     */
    private int static_m = 0;
    private int static_n = 0;
    private int static_i = 0;
    private int static_j = 0;
    private int static_k = 0;

    /**
     * Creating the lists here lets callers append straight to getStaticDatas(), getDynaDatas() or
     * getServerOrderList() without a null check.
     */
    public SpdbStruct808B() {
        staticDatas = new ArrayList<StaticData808B>();
        dynaDatas = new ArrayList<DynaData808B>();
        serverOrderList = new ArrayList<String>();
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getSortProperty() {
        return sortProperty;
    }

    public void setSortProperty(int sortProperty) {
        this.sortProperty = sortProperty;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getColumnDefine() {
        return columnDefine;
    }

    public void setColumnDefine(int columnDefine) {
        this.columnDefine = columnDefine;
    }

    public int getRequestPosition() {
        return requestPosition;
    }

    public void setRequestPosition(int requestPosition) {
        this.requestPosition = requestPosition;
    }

    public int getRequestNumber() {
        return requestNumber;
    }

    public void setRequestNumber(int requestNumber) {
        this.requestNumber = requestNumber;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this object's
     * contents directly.
     */
    public List<StaticData808B> getStaticDatas() {
        return staticDatas;
    }

    /**
     * Replaces the list with the caller's reference, not a copy; passing null makes getStaticDatas
     * return null from then on.
     */
    public void setStaticDatas(List<StaticData808B> staticDatas) {
        this.staticDatas = staticDatas;
    }

    public List<DynaData808B> getDynaDatas() {
        return dynaDatas;
    }

    public void setDynaDatas(List<DynaData808B> dynaDatas) {
        this.dynaDatas = dynaDatas;
    }

    /**
     * The only list of plain strings; it keeps insertion order like the other two ArrayLists.
     */
    public List<String> getServerOrderList() {
        return serverOrderList;
    }

    public void setServerOrderList(List<String> serverOrderList) {
        this.serverOrderList = serverOrderList;
    }

    public int getStatic_l() {
        return static_l;
    }

    public void setStatic_l(int static_l) {
        this.static_l = static_l;
    }

    public int getStatic_m() {
        return static_m;
    }

    public void setStatic_m(int static_m) {
        this.static_m = static_m;
    }

    public int getStatic_n() {
        return static_n;
    }

    public void setStatic_n(int static_n) {
        this.static_n = static_n;
    }

    public int getStatic_i() {
        return static_i;
    }

    public void setStatic_i(int static_i) {
        this.static_i = static_i;
    }

    public int getStatic_j() {
        return static_j;
    }

    public void setStatic_j(int static_j) {
        this.static_j = static_j;
    }

    public int getStatic_k() {
        return static_k;
    }

    public void setStatic_k(int static_k) {
        this.static_k = static_k;
    }
}
