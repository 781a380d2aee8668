/*
 * Builds a list of CodeRuleResModel entries from stored CodeRule entities, copying each name and
 * selection flag and turning each key into a shorter form. The empty constructor leaves ruleList
 * null. The list constructor always creates a fresh list with one entry per input rule, kept in
 * the input order.
 */
package com.ixvoro.android.lqstation.model.request;

import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.model.response.CodeRuleResModel;

import java.util.ArrayList;
import java.util.List;

public class UpdateCodeRuleReqModel {
    public List<CodeRuleResModel> ruleList;

    public UpdateCodeRuleReqModel() {
    }

    /**
     * A null argument throws NullPointerException at the loop, and an empty list gives an empty
     * ruleList.
     */
    public UpdateCodeRuleReqModel(List<CodeRule> ruleList) {
        this.ruleList = new ArrayList<>();
        for (CodeRule rule : ruleList) {
            CodeRuleResModel newRule = new CodeRuleResModel();
            newRule.name = rule.name;
            newRule.isSelect = rule.isSelect;
            // Switching on a null key throws NullPointerException. A key not listed here leaves
            // newRule.key unassigned, but the rule is still added; for example "ruleAutoIncrease"
            // becomes "shelfIncrease".
            switch (rule.key) {
                case "ruleNone":
                    newRule.key = "none";
                    break;
                case "ruleOnlyIncrease":
                    newRule.key = "increase";
                    break;
                case "ruleAutoIncrease":
                    newRule.key = "shelfIncrease";
                    break;
                case "ruleDateIncrease":
                    newRule.key = "dateIncrease";
                    break;
                case "ruleBillCode":
                    newRule.key = "billCode";
                    break;
                case "rulePhone":
                    newRule.key = "phone";
                    break;
            }
            this.ruleList.add(newRule);
        }
    }
}
