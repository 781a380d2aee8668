/*
 * Declares a response type that adds no fields to BaseResponse.
 */
package com.sydelix.logistics.socket.protocal;

public class CommonResponse extends BaseResponse {

}
