/*
 * One node of the menu tree parsed from JSON, which doubles as one row of the menumodel table.
 * flatten turns the nested children into the flat, parent-linked rows that MenuDao stores and
 * queries.
 */
package com.ixvoro.android.discovery.db;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class MenuModel {

    /**
     * Database key only. A value of 0 makes the insert assign a new CID.
     */
    public long cid;

    @JsonProperty
    public String appId;

    /**
     * Never set by the JSON mapping in this class. flatten fills it so that rows can be looked up
     * by parent.
     */
    public String parentId;

    @JsonProperty
    public String id;

    @JsonProperty
    public String name;

    @JsonProperty
    public int type;

    @JsonProperty
    public String data;

    /**
     * Child nodes from the JSON "children" array. They are kept only in memory and are not written
     * to the table.
     */
    @JsonProperty("children")
    public List<MenuModel> menuChildModels;


    // Returns this node followed by all of its descendants, each tagged with its parent's id and the given appId
    public List<MenuModel> flatten(String parentId, String appId){
        // Nodes come out in pre-order. For root A with children B and C, where B has child D, the
        // list is A, B, D, C. A gets the given parentId, B and C get A's id, and D gets B's id.
        // The nodes are changed in place, not copied.
        List<MenuModel> finalList = new ArrayList<>();
        this.appId = appId;
        this.parentId = parentId;
        finalList.add(this);
        if (menuChildModels == null || menuChildModels.size() == 0){
            return finalList;
        }
        for (MenuModel menuModel : menuChildModels){
            List<MenuModel> list = menuModel.flatten(this.id, appId);
            finalList.addAll(list);
        }
        return finalList;
    }

}
