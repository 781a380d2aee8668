/*
 * Pairs the rule-setting view with its presenter: the presenter interface adds nothing to
 * Presenter, while the view receives a chosen message template and a success callback for each
 * kind of rule.
 */
package com.ixvoro.android.lqstation.ui.setrule;

import com.ixvoro.android.lqstation.ui.base.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

public class SetRulesContract {

    public interface SetRulesPresenter extends Presenter { }

    public interface SetRulesView extends BaseView {
        /**
         * 设置模版
         */
        void setTemplate(MessageTemplate template);

        /**
         * 设置需要催件规则成功
         */
        void onRemindRuleSaved();
        /**
         * 设置超件规则成功
         */
        void onOverTimeRuleSaved();
    }
}
