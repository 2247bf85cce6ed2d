package com.raldato.tradingcommunity.library.entity;

/**
 * A starred (自选) product, kept in SQLite by ChoiceStore.
 */
public class ChoiceEntity {
    private int id;
    private String name;
    private String code;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return name;
    }
}
