/*
 * Abstract binding for a search-history screen that holds a back button, a result image, a search
 * button and a tips text as public final fields.
 */
package com.ixvoro.android.lqstation.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseSearchHistoryBinding extends ViewDataBinding {
  public final Button backButton;
  public final ImageView resultImage;
  public final Button searchChargeHistoryButton;
  public final TextView tipsText;

  /**
   * The two Button parameters are interchangeable by type, so a subclass must pass the back button
   * first and the search button third, or the click targets end up swapped without any error.
   */
  protected BaseSearchHistoryBinding(android.databinding.DataBindingComponent _bindingComponent, View _root,
       int _localFieldCount, Button backButton, ImageView resultImage,
       Button searchChargeHistoryButton, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.resultImage = resultImage;
    this.searchChargeHistoryButton = searchChargeHistoryButton;
    this.tipsText = tipsText;
  }
}
