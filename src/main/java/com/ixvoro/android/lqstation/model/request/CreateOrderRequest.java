/*
 * Order request for one package, where type is serialized under the key dealType.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateOrderRequest {
    public String packageId;
    @JsonProperty("dealType")
    public String type;
}
