/*
 * Declares the inbound screen's view and presenter contracts on top of the shelf contracts: the
 * presenter looks up express companies and loads a default message template, which it delivers to
 * the view through showTemplate.
 */
package com.ixvoro.android.lqstation.ui.inbound;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.ui.base.shelf.ShelfContract;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public interface InboundContract {
    interface InboundView extends ShelfContract.ShelfView {
        void showTemplate(MessageTemplate model);
    }

    interface InboundPresenter extends ShelfContract.ShelfPresenter {
        Express findExpress(String expressCode);

        void loadDefaultTemplate();

        List<Express> getExpressList();
    }
}
