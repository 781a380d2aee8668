/*
 * A dialog fragment that shows a home popup built from a HomePopupModel passed in its arguments
 * under "data": a background image and, for link popups, a button image whose click reports the
 * model's link through the listener. Click subscriptions are gathered in one CompositeDisposable
 * and disposed when the view is destroyed; the dialog dismisses itself only from the close button.
 */
package com.ixvoro.android.lqstation.widget;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.binding.AbstractPictureBinding;
import com.ixvoro.android.lqstation.model.view.HomePopupModel;
import com.bumptech.glide.Glide;

/**
 * 首页Banner 弹出化
 *
 */
public class HomePopupDialog extends DialogFragment {
    private HomePopupModel model;
    private AbstractPictureBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private Listener listener;

    public HomePopupDialog() {
        setStyle(-1, R.style.AnimateDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; without a model under "data" nothing is loaded and
        // only the close button is wired.
        this.model = getArguments().getParcelable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_popup, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (model != null) {
            Glide.with(binding.ivPicture).load(model.bgImgUrl).into(binding.ivPicture);

            // popupType 1: picture only, 2: picture with a link button
            if (model.popupType == HomePopupModel.POPUP_TYPE_AD) {
                binding.ivButton.setVisibility(View.GONE);
            }
            if (model.popupType == HomePopupModel.POPUP_TYPE_LINK) {
                binding.ivButton.setVisibility(View.VISIBLE);
                Glide.with(binding.ivButton).load(model.btnImgUrl).into(binding.ivButton);
                io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.ivButton).subscribe(this::onLinkClick);
                disposables.add(disposable);
            }
        }
        // The close button is wired even when model is null, so the popup can always be closed.
        io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(binding.btnClose).subscribe(this::onCloseClick);
        disposables.add(disposable);
    }

    private void onLinkClick(Object o) throws Exception {
        // The dialog stays open after a link click; the listener receives the dialog so it can
        // dismiss it itself.
        if (listener != null) {
            listener.onLink(this, model.linkUrl);
        }
    }

    private void onCloseClick(Object o) throws Exception {
        dismiss();
    }

    public HomePopupDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes away stops the click streams from holding on to the old
        // views.
        disposables.dispose();
        super.onDestroyView();
    }

    public interface Listener {
        void onLink(HomePopupDialog dialog, String url);
    }
}
