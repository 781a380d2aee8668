package com.ixvoro.android.lqstation.ui.main;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.android.identity.DeviceUuid;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.model.request.AmapRecord;
import com.ixvoro.android.lqstation.model.request.PhoneBookReqModel;
import com.ixvoro.android.lqstation.model.response.AmapRecordResModel;
import com.ixvoro.android.lqstation.model.response.PhoneBookResModel;
import com.ixvoro.android.lqstation.model.response.SignInQueryResModel;
import com.ixvoro.android.lqstation.model.response.SignInResModel;
import com.ixvoro.android.lqstation.model.response.SignStateResModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import org.joda.time.DateTime;

import java.util.Collections;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Every ten minutes while the main screen lives.
     */
    private static final long LOCATION_INTERVAL = 10 * 60 * 1000L;

    private AMapLocationClient locationClient;

    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @Override
    public void startLocation() {
        locationClient = new AMapLocationClient(getView().getViewContext());
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setInterval(LOCATION_INTERVAL));
        locationClient.setLocationListener(this::uploadLocation);
        locationClient.startLocation();
    }

    private void uploadLocation(AMapLocation location) {
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (location == null || location.getErrorCode() != 0 || user == null) {
            return;
        }
        AmapRecord record = new AmapRecord();
        record.accuracy = location.getAccuracy();
        record.altitude = location.getAltitude();
        record.latitude = location.getLatitude();
        record.longitude = location.getLongitude();
        record.speed = location.getSpeed();
        record.createTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        record.deviceId = DeviceUuid.getUuid(getView().getViewContext());
        record.userCode = user.userCode;
        record.siteCode = user.serviceSiteCode;
        dataService.uploadLocation(Collections.singletonList(record), new StationApiClient.ResultCallback<AmapRecordResModel>() {
        });
    }

    @Override
    public void checkSignState(String today) {
        dataService.getSignSwitch(new StationApiClient.ResultCallback<SignStateResModel>() {
            @Override
            public void onSuccess(SignStateResModel result) {
                getView().showSignState(result, today);
            }
        });
    }

    @Override
    public void querySignIn() {
        dataService.getSignInByDay(new StationApiClient.ResultCallback<SignInQueryResModel>() {
            @Override
            public void onSuccess(SignInQueryResModel result) {
                getView().showSignInQuery(result);
            }
        });
    }

    @Override
    public void signIn() {
        dataService.signIn(new StationApiClient.ResultCallback<SignInResModel>() {
            @Override
            public void onSuccess(SignInResModel result) {
                getView().showSignIn(result);
            }

            @Override
            public void onError(NetException error) {
                getView().showError(error.getErrorMessage());
            }
        });
    }

    @Override
    public void uploadPhoneBook(PhoneBookReqModel request) {
        dataService.queryPhoneStatics(request, new StationApiClient.ResultCallback<PhoneBookResModel>() {
            @Override
            public void onSuccess(PhoneBookResModel result) {
                getView().showPhoneBook(result);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
