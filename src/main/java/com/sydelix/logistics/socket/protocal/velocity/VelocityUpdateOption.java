/*
 * Request-side mirror of Velocity in which each item is a comma-separated config string instead of
 * an object. toVelocity copies the scalar fields and parses each string through createItem.
 * fromVelocity copies the fields back and stores each item's toConfigString output. A round trip
 * rebuilds the same items only when every item's toConfigString emits the field layout that
 * createItem expects for its type.
 */
package com.sydelix.logistics.socket.protocal.velocity;

import com.sydelix.logistics.socket.protocal.BaseRequest;
import com.sydelix.logistics.socket.protocal.velocity.item.BCItem;
import com.sydelix.logistics.socket.protocal.velocity.item.BQItem;
import com.sydelix.logistics.socket.protocal.velocity.item.BoxImageItem;
import com.sydelix.logistics.socket.protocal.velocity.item.ImageItem;
import com.sydelix.logistics.socket.protocal.velocity.item.LineItem;
import com.sydelix.logistics.socket.protocal.velocity.item.TextFixedItem;
import com.sydelix.logistics.socket.protocal.velocity.item.TextItem;
import com.sydelix.logistics.socket.protocal.velocity.item.TextWidthItem;

import java.util.ArrayList;
import java.util.List;

public class VelocityUpdateOption extends BaseRequest{
    private static final long serialVersionUID = -2495005517047951282L;
    private String carrierCode;
    private String direction;
    private String versionCode;
    /**
     * Each entry holds the type name first, then that type's fields, separated by commas. No field
     * can itself contain a comma.
     */
    private List<String> itemList = new ArrayList<>();
    private String velocityName;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVelocityName() {
        return velocityName;
    }

    public void setVelocityName(String velocityName) {
        this.velocityName = velocityName;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }

    private Integer width;//毫米为单位
    private Integer height;//毫米为单位

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Velocity toVelocity() {
        Velocity velocity = new Velocity();
        velocity.setCarrierCode(carrierCode);
        velocity.setVelocityName(velocityName);
        velocity.setVersionCode(versionCode);
        velocity.setWidth(width);
        velocity.setHeight(height);
        velocity.setDirection(direction);

        for (String config : itemList) {
            // String.split drops trailing empty strings, so "TEXT_FIXED,1,2,3,a," yields only five
            // elements. createItem then throws ArrayIndexOutOfBoundsException, even though the
            // last field was present but empty.
            String[] args = config.split(",");
            // Items are added in config order to the new Velocity's own list. Any parse exception
            // aborts the whole conversion, so no partly built Velocity is returned.
            velocity.getItemList().add(createItem(args));
        }
        return velocity;
    }

    public static VelocityUpdateOption fromVelocity(Velocity velocity) {
        VelocityUpdateOption option = new VelocityUpdateOption();
        option.setCarrierCode(velocity.getCarrierCode());
        option.setVelocityName(velocity.getVelocityName());
        option.setVersionCode(velocity.getVersionCode());
        option.setWidth(velocity.getWidth());
        option.setHeight(velocity.getHeight());
        option.setDirection(velocity.getDirection());
        for (Item item : velocity.getItemList()) {
            // Appends directly to the list created at construction instead of replacing it through
            // setItemList.
            option.itemList.add(item.toConfigString());
        }
        return option;
    }

    public static Item createItem(String[] args) {
        Item item = null;
        ItemType type = ItemType.valueOf(args[0]);
        switch (type) {
            // Field layout per type: TEXT takes 8 fields after the type, LINE 5, BC 7, BQ 4,
            // TEXT_FIXED 5, TEXT_WIDTH 6, IMAG 3 and BOXIMAG 3. Fewer fields throw
            // ArrayIndexOutOfBoundsException, and extra trailing fields are ignored.
            case TEXT:
                item = new TextItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), args[4], args[5], args[6], Integer.valueOf(args[7]),
                        Integer.valueOf(args[8]));
                break;
            case LINE:
                item = new LineItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), Integer.valueOf(args[4]), Direction.valueOf(args[5]));
                break;
            case BC:
                item = new BCItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), Integer.valueOf(args[4]), Direction.valueOf(args[5]),args[6],args[7]);
                break;
            case BQ:
                item = new BQItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), args[4]);
                break;
            case TEXT_FIXED:
                item = new TextFixedItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), args[4], args[5]);
                break;
            case TEXT_WIDTH:
                item = new TextWidthItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]),
                        Integer.valueOf(args[3]), Integer.valueOf(args[4]), args[5], args[6]);
                break;
            case IMAG:
                item = new ImageItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]), args[3]);
                break;
            case BOXIMAG:
                // This config supplies only position and image fields, so the two middle
                // constructor arguments are always 0.
                item = new BoxImageItem(Integer.valueOf(args[1]), Integer.valueOf(args[2]), 0, 0, args[3]);
                break;
            // Every ItemType constant has its own case, so this branch is not reached and a parsed
            // type never yields a null item.
            default:
                break;
        }
        return item;
    }
}
