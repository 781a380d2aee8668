package com.sydelix.logistics.mobile.protocol.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A province, city or district of the area table, kept on the phone and looked up by parentId.
 */
@DatabaseTable(tableName = "area")
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The primary key comes from the data, not from the database.
     */
    @DatabaseField(id = true)
    private Long id;
    /**
     * Indexed because children are looked up by their parentId.
     */
    @DatabaseField(index = true)
    private Long parentId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String display;
    // 2 province, 3 city, 4 district
    @DatabaseField
    private int type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
