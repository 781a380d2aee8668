/*
 * Express-company sync payload. Each InnerExpress writes its values into a database Express entity
 * through transform2DbExpress.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;

import java.util.List;

public class SyncExpressResModel extends BaseSyncResModel {
    public List<InnerExpress> expressList;

    public static class InnerExpress {
        public String expressCode;
        public String expressName;
        public long updateTime;
        public int sortingNum;
        public boolean cooperate;
        public int status;

        /**
         * Writes five fields into the given entity in place. Status is not copied, and the
         * entity's other fields are left as they were.
         */
        public void transform2DbExpress(Express express) {
            express.expressCode = expressCode;
            express.expressName = expressName;
            express.cooperate = cooperate;
            express.sortingNum = sortingNum;
            express.updateTime = updateTime;
        }
    }
}
