/*
 * Generic JSON envelope that Jackson fills from the capitalized keys Success, Message and Data,
 * with T as the payload type.
 */
package com.ixvoro.android.discovery.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiResult<T> {
    @JsonProperty(value = "Success")
    public boolean isSuccess;
    @JsonProperty(value = "Message")
    public String message;
    @JsonProperty(value = "Data")
    public T data;

}
