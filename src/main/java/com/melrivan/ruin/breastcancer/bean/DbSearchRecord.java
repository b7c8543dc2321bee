/*
 * A saved search string with its type and a row id, set through constructors and plain accessors.
 */
package com.melrivan.ruin.breastcancer.bean;

/**
 * A search the user made, kept in the local database per search type.
 */
public class DbSearchRecord {
    /**
     * Neither constructor sets id, so it stays 0 until setId is called.
     */
    private int id;
    private String search;
    private int type;

    /**
     * The empty constructor leaves search null and id and type at 0, so every field must be filled
     * through the setters.
     */
    public DbSearchRecord() {
    }

    public DbSearchRecord(String search, int type) {
        this.search = search;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
