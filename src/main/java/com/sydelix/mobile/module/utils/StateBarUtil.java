/*
 * Hides or shows the status bar by swapping the fullscreen window flags on API 19 and above. On
 * exactly API 19 it also slides a view tagged "custom_status_bar_tag" off screen by the status bar
 * height, or back to y 0. The height comes from the platform dimension and is cached in a static
 * field.
 */
package com.sydelix.mobile.module.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

  /**
   * 状态栏高度
   */
  private static int statusBarHeight = -1;

  /**
   * 动态隐藏 Activity 状态栏
   *
   * @param window
   * @param hidden
   */
  @SuppressWarnings("deprecation")
  public static void setStatusBarHidden ( Window window, boolean hidden ) {
    if ( Build.VERSION.SDK_INT >= 19 ) {
      if ( hidden ) {
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        window.clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
      }
      else {
        window.addFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        window.clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
      }
    }
    if ( Build.VERSION.SDK_INT == 19 ) {
      ViewGroup viewGroup = ( ViewGroup ) window.getDecorView();
      View customStatusBar = viewGroup.findViewWithTag( "custom_status_bar_tag" );
      if ( customStatusBar != null ) {
        // The clickable flag records whether the custom bar is already hidden. A call that matches
        // the current state returns without starting another animation.
        if ( customStatusBar.isClickable() == hidden )
          return;
        if ( hidden ) {
          customStatusBar.setClickable( true );
          // Moves the bar up by its full height, after a 200 ms delay.
          ObjectAnimator animator = ObjectAnimator.ofFloat( customStatusBar, "y", -getStatusBarHeight( window.getContext() ) );
          animator.setDuration( 200 );
          animator.setStartDelay( 200 );
          animator.start();
        }
        else {
          customStatusBar.setClickable( false );
          ObjectAnimator animator = ObjectAnimator.ofFloat( customStatusBar, "y", 0 );
          animator.setDuration( 200 );
          animator.start();
        }
      }
    }
  }

  /**
   * 获取状态栏高度，取不到时返回 -1
   *
   * @param context
   * @return
   */
  public static int getStatusBarHeight ( Context context ) {
    // A cached height skips the resource lookup.
    if ( statusBarHeight != -1)
      return statusBarHeight;
    int resourceId = context.getResources().getIdentifier( "status_bar_height", "dimen", "android" );
    if ( resourceId > 0 )
      statusBarHeight = context.getResources().getDimensionPixelSize( resourceId );
    return statusBarHeight;
  }

}
