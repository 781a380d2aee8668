package com.sydelix.logistics.mobile.protocol.exception;

public enum ErrorCode {
	ENCRYPT_ERROR,//加密失败
	DECRYPT_ERROR,//解密失败
	TOKEN_ERROR,//令牌错误请重新登录
	SERVER_ERROR,//服务端异常
	NETWORK_ERROR,//网络错误
	SYSTEM_BUSY,//系统繁忙，请稍后再试
	LOGIN_ERROR_ILLEGAL_TYPE,//非法的登录类型
	LOGIN_ERROR_USER_NOT_EXIST,//用户不存在
	LOGIN_ERROR_PASSSWORD_WRONG,//密码错误
	LOGIN_ERROR_SIGN_ERROR,//签名错误
	DATA_FORMAT_ERROR,//数据格式错误
	OLD_PASSWORD_ERROR,//原密码错误
	API_NO_PERMISSION,//接口无权限
	DATA_NO_PERMISION,//数据无权限
	INVALID_OPERATION,//不合法的非法操作，请重新尝试
	RLSZ_NOT_BIND,//尚未与板机绑定，请点击板机进行板机与手机绑定操作
	DATATABLE_ITEM_ERROR,//Datatable明细异常
	;
	/**
	 * Matches the constant name exactly, as valueOf does, but returns null instead of throwing for
	 * unknown or null input.
	 */
	public static ErrorCode value(String desc){
		for(ErrorCode item:values()){
			if(item.toString().equals(desc)){
				return item;
			}
		}
		return null;
	}
}
