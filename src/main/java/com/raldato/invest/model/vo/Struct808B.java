/*
 * Holds one product list query and its result, as SpdbStruct808B does, but keeps the static and
 * dynamic entries in String-keyed ConcurrentHashMaps instead of lists. The integer fields carry
 * the query settings described in their comments and the product count. A plain ArrayList of
 * strings sits alongside the maps. The constructor creates all three containers empty, so getters
 * return non-null until a setter replaces one. The class is Serializable, and both value types,
 * StaticData808B and DynaData808B, also implement Serializable.
 */
package com.raldato.invest.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class Struct808B implements Serializable
{
    private int classType;		// 类别
    private int sortProperty;	// 排序字段
    private int sortType;		// 排序
    private int columnDefine;	// 查询类型
    private int requestPosition;// 请求位置
    private int requestNumber;	// 请求数量
    /**
     * Not linked to the map sizes; putting or removing entries does not change it.
     */
    private int dataCount;		// 产品数量
    /**
     * ConcurrentHashMap allows reads and writes from several threads without outside locking,
     * throws NullPointerException on a null key or value, and keeps no entry order.
     */
    private ConcurrentHashMap<String,StaticData808B> staticDatas;
    private ConcurrentHashMap<String,DynaData808B> dynaDatas;
    /**
     * A plain ArrayList with no thread safety of its own, unlike the two maps; it is the only
     * container here that keeps insertion order.
     */
    private List<String> serverOrderList;

    // 静态数据扩展
    private int static_l = 0;
    /**
     * The explicit 0 initializers match Java's default, so each static_* getter reads 0 on a fresh
     * object.
     */
    private int static_m = 0;
    private int static_n = 0;
    private int static_i = 0;
    private int static_j = 0;
    private int static_k = 0;

    /**
     * Creating the containers here lets callers put into the maps or add to the list right away
     * without null checks.
     */
    public Struct808B() {
        staticDatas = new ConcurrentHashMap<String,StaticData808B>();
        dynaDatas = new ConcurrentHashMap<String,DynaData808B>();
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
     * Returns the live map; entries put through it belong to this object at once.
     */
    public ConcurrentHashMap<String,StaticData808B> getStaticDatas() {
        return staticDatas;
    }

    /**
     * Declared with the concrete ConcurrentHashMap type, so callers must pass that class; the
     * reference is stored as given, and null makes getStaticDatas return null.
     */
    public void setStaticDatas(ConcurrentHashMap<String,StaticData808B> staticDatas) {
        this.staticDatas = staticDatas;
    }

    public ConcurrentHashMap<String,DynaData808B> getDynaDatas() {
        return dynaDatas;
    }

    public void setDynaDatas(ConcurrentHashMap<String,DynaData808B> dynaDatas) {
        this.dynaDatas = dynaDatas;
    }

    /**
     * Returns the live list; because it is a plain ArrayList, callers touching it from more than
     * one thread must guard it themselves.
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
