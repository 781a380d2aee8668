/*
 * Holds a saved filter: selected account name, user id and time; the popup parses it from JSON and
 * checks only whether selectAccount is empty.
 */
package com.sydelix.mobile.module.fliter;

public class StempRangeFliter {

    private String selectAccount;

    private Long selectUserId;

    private Long time;

    /**
     * Leaves all three fields null; the boxed Long fields can stay null, unlike primitives.
     */
    public StempRangeFliter(){}

    public StempRangeFliter(String selectAccount,Long selectUserId, Long time){
        this.selectAccount = selectAccount;
        this.selectUserId = selectUserId;
        this.time = time;
    }

    public String getSelectAccount(){
        return selectAccount;
    }

    public void setSelectAccount(String selectAccount){
        this.selectAccount = selectAccount;
    }

   public Long getSelectUserId(){
        return selectUserId;
   }

    public void setSelectUserId(Long selectUserId){
        this.selectUserId = selectUserId;
    }

    public Long getTime(){
        return time;
    }
    public void setTime(Long postTime){
        this.time = postTime;
    }

}
