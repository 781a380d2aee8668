package com.sydelix.mobile.module.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.ApiCallBack;
import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.stamp.BindStampRangeRequest;
import com.sydelix.logistics.mobile.protocol.response.stamp.BindStampRangeResponse;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.common.UtilActivity;
import com.sydelix.mobile.module.utils.UtilProgressDialog;

/**
 * 新增快单：输入快单号段的绑定码进行绑定，成功后通知已有快单页刷新。
 */
public class ShoppingCodeAddFragment extends BaseFragment {

    /**
     * Called after a successful bind, so that a page showing bound codes can reload.
     */
    public interface onRefreshShoppingCodeListener {
        void refreshShoppingCodeListener();
    }

    private onRefreshShoppingCodeListener mRefreshListener;
    private Handler handler = new Handler();
    private EditText keyEdit;
    private CheckBox needRealName;

    public void setOnRefreshShoppingCodeListener(onRefreshShoppingCodeListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shopping_code_add, container, false);
        keyEdit = (EditText) contentView.findViewById(R.id.stamp_range_key_edittext);
        needRealName = (CheckBox) contentView.findViewById(R.id.need_real_name_checkbox);
        contentView.findViewById(R.id.bind_stamp_range_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
        return contentView;
    }

    private void bind() {
        String key = keyEdit.getText().toString().trim();
        // The key is trimmed first, so a key of only spaces is refused and no request is sent.
        if (StringUtil.isEmpty(key)) {
            Toast.makeText(getActivity(), "请输入快单绑定码", Toast.LENGTH_SHORT).show();
            return;
        }
        BindStampRangeRequest request = new BindStampRangeRequest();
        request.setKey(key);
        request.setNeedRealName(needRealName.isChecked());
        // Both callbacks stop this dialog. Any new path out of the request has to stop it too, or
        // the dialog stays on screen.
        UtilProgressDialog.startProgressDialog(getActivity(), null);
        doNetwork(request, new ApiCallBack<BindStampRangeResponse>() {
            @Override
            public void success(BindStampRangeResponse response) {
                UtilProgressDialog.stopProgressDialog();
                if (response == null || !response.isSuccess()) {
                    Toast.makeText(getActivity(), "绑定失败:" + (response == null ? "返回为空" : response.getErrorMsg()), Toast.LENGTH_SHORT).show();
                    return;
                }
                UtilActivity.toLoginActivity(getActivity(), response);
                Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                // Clearing the field after a success means a second tap hits the empty-key check
                // instead of binding the same code again.
                keyEdit.setText("");
                // The listener is optional; with none set, nothing is refreshed.
                if (mRefreshListener != null) {
                    mRefreshListener.refreshShoppingCodeListener();
                }
            }

            @Override
            public void error(ApiException e) {
                UtilProgressDialog.stopProgressDialog();
                Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }, handler);
    }
}
