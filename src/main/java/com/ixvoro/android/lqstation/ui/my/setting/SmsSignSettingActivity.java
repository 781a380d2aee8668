/*
 * Screen for choosing the SMS signature. On init it asks the presenter for the current signature,
 * which arrives as a code and is shown as a label. Tapping the row opens a single-choice dialog
 * over StatusMapper.billTypes. Picking a label different from the one shown submits its code
 * through the presenter, but only records the pick locally. refreshSign then moves that pick onto
 * the label and into the picker's preselected index.
 */
package com.ixvoro.android.lqstation.ui.my.setting;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.SmsSignBindingBase;
import com.ixvoro.android.lqstation.event.StatusMapper;
import com.ixvoro.android.lqstation.model.request.SmsSignSettingReqModel;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.widget.SingleChoiceDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

public class SmsSignSettingActivity extends AppCompatActivity implements BaseView<SmsSignBindingBase>, SmsSignContract.SmsSignView {

    private static String TITLE = "短信签名设置";
    private SmsSignContract.SmsSignPresenter presenter;

    private SmsSignBindingBase binding;
    private CompositeDisposable disposables;
    private String selectedSign;
    private int selectedIndexFromServer;
    /**
     * -1 means the index is not known yet. The first open of the picker looks it up from the label
     * text, and refreshSign later replaces it with the index of the submitted pick.
     */
    private int pickerIndex = -1;

    @Override
    public String getToolbarTitle() {
        return TITLE;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void setBinding(SmsSignBindingBase binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
        presenter = new SmsSignSettingPresenter(this);
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        List<String> types = Arrays.asList(StatusMapper.billTypes);
        // The load is started before the click is wired, so the label may still be empty if the
        // user taps before the response arrives.
        presenter.loadSmsSign();
        Disposable signSubmitDisposable = RxView.clicks(binding.llSmsSign)
                .subscribe(o -> showSignPicker(types, o));
        disposables.add(signSubmitDisposable);

    }


    private void showSignPicker(List<String> list, Object o) throws Exception {
        // A label not found in the list gives -1 again, so the lookup is repeated on the next
        // open.
        if (pickerIndex == -1)
            pickerIndex = list.indexOf(binding.tvSmsSign.getText().toString().trim());
        new SingleChoiceDialog(this)
                .setTitle("请选择短信签名")
                .setSelectedIndex(pickerIndex)
                .setItems(list, (i, item) -> onSignSelected(i, item))
                .setExpressMode(false)
                .setSelectMode(1)
                .show();
    }

    private void onSignSelected(int index, Object item) {
        selectedSign = String.valueOf(item);
        // Choosing the signature that is already shown sends nothing to the server.
        if (selectedSign.equals(binding.tvSmsSign.getText().toString().trim())) {
            return;
        }
        selectedIndexFromServer = index;
        // The label and pickerIndex stay as they were until refreshSign runs. The submission
        // carries the code converted from the picked label, not the label itself.
        presenter.submitSmsSign(new SmsSignSettingReqModel(StatusMapper.labelToExpressCode(selectedSign)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smssign_setting; //布局ID
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void showSign(String sign) {
        // The server value is a code. expressCodeToLabel turns it into the display label that
        // showSignPicker later searches for in the list.
        binding.tvSmsSign.setText(StatusMapper.expressCodeToLabel(sign));
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void refreshSign() {
        // Commits the last pick: the label takes the picked text and the picker will preselect its
        // index next time.
        binding.tvSmsSign.setText(selectedSign);
        pickerIndex = selectedIndexFromServer;
    }
}
