/*
 * Template element that draws the value of one named parameter through Fnthex.printBQ at its x, y
 * and width; height, direction and subset are neither set nor read. toConfigString records type,
 * x, y, width and field name as one comma-separated line.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;

/**
 * 二维码
 */
public class BQItem extends Item {

	private static final long serialVersionUID = -8104110601305038799L;

	public BQItem(int x, int y, int width, String fieldName) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.BQ;
		this.width = width;
		this.fieldName = fieldName;
	}

	public BQItem(){}
	
	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {
		String qrCode=StringUtil.nullToEmpty(params.get(getFieldName()));
		// Null and empty values both stop here with an empty string, so absent data leaves no
		// output.
		if (qrCode.length() == 0) {
			return "";
		}  
		return Fnthex.printBQ(qrCode, getX(), getY(), getWidth(),maker);
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+width+","+fieldName;
	}
}
