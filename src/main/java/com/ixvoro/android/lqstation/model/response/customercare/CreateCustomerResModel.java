/*
 * Response holding only the customerId string of a created customer.
 */
package com.ixvoro.android.lqstation.model.response.customercare;

public class CreateCustomerResModel {
    public String customerId;
}
