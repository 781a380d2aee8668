package com.ixvoro.android.lqstation.model.response.training;

public class AppSplashResModel {

    public String[] imgUrls;
    public int showSecond;
}
