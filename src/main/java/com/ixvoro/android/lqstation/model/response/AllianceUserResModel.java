/*
 * Response describing one alliance employee: the nickname, the id and the express codes that the
 * employee handles.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

public class AllianceUserResModel {


    /**
     * 加盟员工昵称
     */
    public String nickName;
    /**
     * 加盟员工id
     */
    public String allianceUserId;

    /**
     * 员工负责的快递
     */
    public List<String> expressCodes;


    /**
     * Prints all three fields for logging; string concatenation prints a null string or a null
     * list as null.
     */
    @Override
    public String toString() {
        return "AllianceUserResModel{" +
                "nickName='" + nickName + '\'' +
                ", allianceUserId='" + allianceUserId + '\'' +
                ", expressCodes=" + expressCodes +
                '}';
    }
}
