/*
 * Pair of service provider code and name.
 */
package com.ixvoro.android.lqstation.model.response;

public class ProviderResModel {
    public String serviceProvideCode;
    public String serviceProvideName;

    /**
     * The string form is just the provider name, or null when it is unset.
     */
    @Override
    public String toString() {
        return serviceProvideName;
    }
}
