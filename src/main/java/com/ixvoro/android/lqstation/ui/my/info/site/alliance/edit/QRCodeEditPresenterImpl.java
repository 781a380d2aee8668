/*
 * Keeps the current list of chosen express entries for the edit page and turns it into navigation.
 * On construction it pushes the session's site info and the initially empty list to the view. It
 * then listens on RxBus for ExpressListHolder events and replaces the list with each one it
 * receives. onGenerateQrCode sends the codes of the entries to the QR-code screen, or opens the
 * selection screen when there are none; onSelectExpress opens the selection screen with the
 * current codes.
 */
package com.ixvoro.android.lqstation.ui.my.info.site.alliance.edit;

import com.ixvoro.android.lqstation.event.ModelHolders;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.model.SiteInfo;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;
import com.ixvoro.android.route.BestRoute;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class QRCodeEditPresenterImpl extends BasePresenter<QRCodeEditContract.QRCodeEditView> implements
        QRCodeEditContract.QRCodeEditPresenter {
    /**
     * Starts empty, so the first showExpressList hides the selected section until an event
     * replaces the list.
     */
    private List<Express> expresses = new ArrayList<>();
    private Disposable disposable;

    public QRCodeEditPresenterImpl(QRCodeEditContract.QRCodeEditView view) {
        super(view);

        // Runs inside the constructor, so the view passed in must already be ready to show data
        // when the presenter is created.
        loadData();
    }

    private void loadData() {
        SiteInfo siteInfo = SessionManager.getInstance().getSiteInfo();
        getView().showSiteInfo(siteInfo);
        getView().showExpressList(expresses);
        // The subscription is kept and disposed in detachView, so no event reaches a view that is gone.
        RxBus.getInstance().toObservable(ModelHolders.ExpressListHolder.class)
                .subscribe(new Observer<ModelHolders.ExpressListHolder>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ModelHolders.ExpressListHolder expressListHolder) {
                        // The list is replaced, not merged; the holder's list is the one that
                        // later taps read.
                        expresses = expressListHolder.getExpresses();
                        getView().showExpressList(expresses);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        disposable.dispose();
    }

    @Override
    public void onGenerateQrCode() {
        // Collects one code per entry, in list order; for example, two entries give a two-element
        // array.
        String[] expressCodes = new String[expresses.size()];
        for (int i = 0; i < expresses.size(); i++) {
            expressCodes[i] = expresses.get(i).expressCode;
        }

        // An empty list opens the selection screen without the type and codes extras that
        // onSelectExpress adds, and the QR-code screen is not opened.
        if (expressCodes.length <= 0) {
            BestRoute.build("/my/info/site/union/SelectExpressActivity").navigation(getView().getViewContext());
            return;
        }

        BestRoute.build("/my/info/site/union/QRCodeActivity")
                .withStringArray("expressCodes", expressCodes)
                .navigation(getView().getViewContext());
    }

    @Override
    public void onSelectExpress() {
        // Passes the currently chosen codes with type 0, so the selection screen receives what has
        // already been chosen.
        ArrayList<String> expressCodes = new ArrayList<>();
        for (Express express : expresses) {
            expressCodes.add(express.expressCode);
        }
        BestRoute.build("/my/info/site/union/SelectExpressActivity")
                .withInt("type", 0)
                .withStringArrayList("expressCodes", expressCodes)
                .navigation(getView().getViewContext());
    }
}
