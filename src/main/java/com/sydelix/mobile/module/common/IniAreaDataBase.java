/*
 * Loads the full area list from the server once and stores it in the local SQLite database.
 * initArea is skipped when the AREA_INIT preference already equals 1. Otherwise it sends a
 * GetAllAreaRequest through the application's doNetwork. On a successful response, SaveAreaTask
 * writes the list off the main thread via AreaDbService. The flag is set to 1 only after that
 * write reports true, so a network error, an unsuccessful response or a failed save leaves it
 * unset and the next initArea call tries again.
 */
package com.sydelix.mobile.module.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.entity.Area;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.order.GetAllAreaRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetAllAreaResponse;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.db.AreaDbService;
import com.sydelix.mobile.module.db.DBHelper;

import java.util.List;

/**
 * 保存所有的地区初始化数据
 */
public class IniAreaDataBase {
    /**
     * 执行返回接口的上下文信息
     */
    private Context context;
    /**
     * 程序全局
     */
    private ModuleApplication app;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construction
     * must happen on a thread with a Looper; the handler is passed to doNetwork with each request.
     */
    private Handler handler = new Handler();
    /**
     * @param context 返回接口的上下文信息
     * @param app 程序全局
     */
    public IniAreaDataBase(Context context,ModuleApplication app){
        this.context = context;
        this.app = app;
    }

    /**
     * 初始化数据库数据
     */
    public void initArea(){
        // Any value other than 1 counts as not yet loaded, so clearing the preference forces a
        // full reload on the next call.
        if (Util.getIntPreferences(Constants.AREA_INIT,context)!=1) {
            GetAllAreaRequest request=new GetAllAreaRequest();
            ApiCallBack callBack=new ApiCallBack<GetAllAreaResponse>() {
                @Override
                public void error(ApiException ex) {
                }
                @Override
                public void success(GetAllAreaResponse result) {
                    // A null or unsuccessful response returns early, so nothing is saved and
                    // AREA_INIT stays unset for a later retry; network errors are likewise ignored
                    // above.
                    if (result==null||!result.isSuccess()) {
                        return;
                    }
                    UtilActivity.contextToActivity(context, result);
                    // The database write runs in the background; the success callback only starts
                    // the task and does not wait for it.
                    new SaveAreaTask(result.getList()).execute();

                }
            };
            app.doNetwork(request, callBack, handler);
        }
    }

    /**
     * 异步保存地区数据至sqlite
     */
    class SaveAreaTask extends AsyncTask<Void, Void, Boolean>{
        private List<Area> target;
        public SaveAreaTask(List<Area> target){
            this.target = target;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            DBHelper helper=DBHelper.getInstance(context);
            // DBHelper.getInstance supplies the helper, and AreaDbService.init's boolean result
            // decides in onPostExecute whether the loaded flag is saved.
            return new AreaDbService(helper).init(target);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Boolean.TRUE.equals treats a null result the same as false, so the flag is set only
            // on an explicit true.
            if(Boolean.TRUE.equals(result)){
                Util.savePreferences(Constants.AREA_INIT, 1, context);
            }
        }
    }
}
