/*
 * Base RxJava observer for network calls. Subclasses supply onSubscribe, onNext, onComplete and
 * handleError, while onError turns any failure into a NetException with a code and a message. It
 * picks the exception just above the innermost cause, maps HTTP statuses and server business codes
 * to messages, and for some codes logs the user out. Every path ends by logging the built
 * exception.
 */
package com.ixvoro.android.lqstation.base.net;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.route.BestRoute;
import com.fasterxml.jackson.core.JsonParseException;

import io.reactivex.Observer;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.Arrays;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class HttpObserver<T> implements Observer<T> {

    protected HttpObserver() {}

    @Override
    public void onError(Throwable e) {
        Logger.info("HttpObserver", e.getClass().toString());
        // -----取异常链中最里层异常的上一层------
        Throwable throwable = e;
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }
        // -----解析异常类型------
        NetException ex;
        // The HTTP status becomes the error code. Statuses not listed keep the message taken from
        // the exception.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ex = new NetException(throwable, httpException.code());
            switch (httpException.code()) {
                case 400:
                    ex.setErrorMessage("请求格式错误");
                    break;
                case 401:
                    ex.setErrorMessage("请求需要用户验证");
                    break;
                case 403:
                    ex.setErrorMessage("用户信息过期，验证失败，请重新登录");
                    // A 403 logs out and is still passed to handleError.
                    logout();
                    break;
                case 404:
                    ex.setErrorMessage("请求服务器地址无效");
                    break;
                case 408:
                    ex.setErrorMessage("请求超时");
                    break;
                case 500:
                    ex.setErrorMessage("数据异常,请稍后重试");
                    break;
                case 502:
                    ex.setErrorMessage("网关错误");
                    break;
                case 503:
                    ex.setErrorMessage("服务请求无法处理");
                    break;
                case 504:
                    ex.setErrorMessage("服务请求超时");
                    break;
                default:
                    break;
            }
            handleError(ex);
        } else if (throwable instanceof ResponseException) {
            ResponseException responseException = (ResponseException) throwable;
            ex = new NetException(responseException, responseException.getErrorCode());
            // An auth code shows a toast with message and code, then logs out; handleError is not
            // called.
            if (Arrays.asList(AuthErrorCodes.AUTH_ERROR_CODES).contains(responseException.getErrorCode())) {
                ToastUtil.showShortToast(ex.toString());
                logout();
            } else if (responseException.getErrorCode() == 2011) {
                ex.setErrorMessage("账号已被邻里驿站服务点删除");
                ToastUtil.showShortToast(ex.toString());
                logout();
            } else {
                handleError(ex);
            }

        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // PARSE_ERROR keeps the message of the parse exception itself.
            ex = new NetException(throwable, NetException.PARSE_ERROR);
            handleError(ex);

        } else if (throwable instanceof SocketException || throwable instanceof SocketTimeoutException) {
            ex = new NetException(throwable, NetException.TIME_OUT);
            ex.setErrorMessage("请求超时");
            handleError(ex);
        } else {
            ex = new NetException(throwable, NetException.OTHERS);
            handleError(ex);
        }
        Logger.error("HttpObserver", ex.toString());
    }

    private void logout() {
        // Navigation to the route named by BaseConfig.tag is started before the session is
        // cleared.
        BestRoute.build(BaseConfig.tag).navigation();
        SessionManager.getInstance().logout();
    }

    protected abstract void handleError(NetException exception);
}
