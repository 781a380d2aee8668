/*
 * Shows a photo loaded with Glide from imageUrl, asks the user to confirm or cancel, reports the
 * answer to a PhotoCallback, and then closes. Callers chain setData and the mode setters before
 * the first show, because onCreate reads those fields once to choose the labels. Detail mode hides
 * the info line and retitles the dialog. Confirm mode relabels the cancel button and the title.
 * Otherwise the info line shows the express company name and the waybill number. Confirm taps are
 * debounced; cancel taps are not.
 */
package com.ixvoro.android.lqstation.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.repository.ExpressDb;
import com.ixvoro.android.lqstation.binding.PhotoPickConfirmBinding;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PhotoPickConfirmDialog extends android.support.v7.app.AlertDialog {
    private PhotoPickConfirmBinding binding;

    private PhotoCallback callback;

    private String waybillNo;
    private String expressCode;
    private String imageUrl;

    private CompositeDisposable disposables;

    private boolean confirmMode;
    private boolean detailMode;

    public PhotoPickConfirmDialog(Context context, PhotoCallback callback) {
        super(context);
        // The cast requires context to be an Activity. The decor view only supplies layout params,
        // since nothing is attached.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_photo_pick_confirm, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);
        this.callback = callback;

        disposables = new CompositeDisposable();
    }

    /**
     * The values are read only in onCreate, so changing them after the dialog has been created
     * does not update the view.
     */
    public PhotoPickConfirmDialog setData(String waybillNo, String expressCode, String imageUrl) {
        this.waybillNo = waybillNo;
        this.expressCode = expressCode;
        this.imageUrl = imageUrl;
        return this;
    }

    public PhotoPickConfirmDialog setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
        return this;
    }

    public PhotoPickConfirmDialog setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // The back press and outside taps are disabled, so the two buttons are the only way to
        // close it.
        setCancelable(false);

        // detailMode is checked first, so it wins when both flags are set.
        if (detailMode) {
            binding.tvInfo.setVisibility(View.INVISIBLE);
            binding.tvCancel.setText("确认");
            binding.tvTitle.setText("图片详情");
        } else if (confirmMode) {
            binding.tvCancel.setText("确认");
            binding.tvTitle.setText("照片确认");
        } else {
            // The lookup result is dereferenced with no null check, so expressCode must match a
            // stored express. The format puts a full-width space (U+3000) between the company name
            // and the waybill number.
            binding.tvInfo.setText(String.format("%s\u3000%s", ExpressDb.findByExpressCode(expressCode).expressName, waybillNo));
        }
        // Glide loads imageUrl into the view asynchronously.
        Glide.with(getContext()).load(imageUrl).into(binding.ivPhoto);

        // debounce emits only after 300 ms with no further taps, so a burst of taps gives one
        // confirm, 300 ms after the last tap. debounce delivers on another scheduler, so observeOn
        // brings the callback and dismiss back to the main thread.
        Disposable disposable = RxView.clicks(binding.tvConfirm).debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmClick);
        disposables.add(disposable);

        disposable = RxView.clicks(binding.tvCancel).subscribe(this::onCancelClick);
        disposables.add(disposable);
    }

    private void onConfirmClick(Object o) throws Exception {
        callback.onConfirm();
        dismiss();
    }

    private void onCancelClick(Object o) throws Exception {
        // Same order as confirm: report first, then close.
        callback.onCancel();
        dismiss();
    }

    public interface PhotoCallback {
        void onConfirm();

        void onCancel();
    }

}
