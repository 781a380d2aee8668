package com.sydelix.logistics.mobile.protocol.entity;

import java.io.Serializable;

/**
 * A sender or receiver address of the address book.
 */
public class Address implements Serializable {
    /**
     * Kept at 1 so that forms serialized before a field change still load. Fields added later come
     * back null or false.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private String name;
    private String mobile;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    // SEND or RECEIVE
    private String addressType;
    /**
     * Boxed, so null means not given. Read it with Boolean.TRUE.equals to avoid an unboxing
     * NullPointerException.
     */
    private Boolean isDefault;
    // chosen in a list on the phone
    private boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
