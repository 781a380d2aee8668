/*
 * Response made of permission flags plus a list of PrinterPermission entries. All four booleans
 * are primitives and read false unless set, while the list stays null until setList is called.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.PrinterPermission;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class GetPermissionResponse extends BestResponse {

    // 商家号是否有添加站点条码类的权限
    private boolean deliveryCodeEnabled;
    //商家层开通的打印账号列表
    private List<PrinterPermission> list;

    //商家号是否开通了蓝牙打印功能
    private boolean bluetoothEnabled;

    //商家号是否开通了新的蓝牙打印功能
    private boolean bluetoothEnabledNew;

    /**
     * No comment marks this flag. Like the others it defaults to false, so a response in which it
     * is never set reports it as disabled.
     */
    private boolean subUserStampEnabled;

    /**
     * bluetoothEnabledNew is separate from bluetoothEnabled. The two are set and read
     * independently, and neither setter touches the other.
     */
    public boolean isBluetoothEnabledNew() {
        return bluetoothEnabledNew;
    }

    public void setBluetoothEnabledNew(boolean bluetoothEnabledNew) {
        this.bluetoothEnabledNew = bluetoothEnabledNew;
    }

    public boolean isSubUserStampEnabled() {
        return subUserStampEnabled;
    }

    public void setSubUserStampEnabled(boolean subUserStampEnabled) {
        this.subUserStampEnabled = subUserStampEnabled;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public List<PrinterPermission> getList() {
        return list;
    }

    public void setList(List<PrinterPermission> list) {
        this.list = list;
    }

    public boolean isDeliveryCodeEnabled() {
        return deliveryCodeEnabled;
    }

    public void setDeliveryCodeEnabled(boolean deliveryCodeEnabled) {
        this.deliveryCodeEnabled = deliveryCodeEnabled;
    }
}
