/*
 * Abstract binding for a rule row that holds an icon, a description container and two text views,
 * one for the rule name and one for the description, as public final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseRuleBinding extends ViewDataBinding {
  public final ImageView iconImage;
  public final LinearLayout descriptionLayout;
  public final TextView codeRuleNameText;
  public final TextView descriptionText;

  /**
   * Both TextView parameters have the same type, so the rule-name and description views are kept
   * apart only by argument order; RuleItemBinding passes slot 2 and then slot 4.
   */
  protected BaseRuleBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, ImageView iconImage, LinearLayout descriptionLayout,
       TextView codeRuleNameText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.descriptionLayout = descriptionLayout;
    this.codeRuleNameText = codeRuleNameText;
    this.descriptionText = descriptionText;
  }
}
