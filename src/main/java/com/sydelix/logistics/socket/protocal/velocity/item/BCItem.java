/*
 * Template element that reads one parameter value and draws it through Fnthex.printBC with its
 * stored position, size, direction and subset; toConfigString writes the same settings back as a
 * comma-separated line, type first.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.logistics.socket.protocal.velocity.Direction;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;

/**
 * 条形码
 */
public class BCItem extends Item {

	private static final long serialVersionUID = -2941150310728090110L;

	public BCItem(int x, int y, int width, int height, Direction direction,
			String subset, String fieldName) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.BC;
		this.width = width;
		this.height = height;
		this.direction = direction;
		this.subset = subset;
		this.fieldName = fieldName;
	}
	/**
	 * Fields stay at their defaults here and must be set before use; toConfigString needs a
	 * non-null direction.
	 */
	public BCItem(){}

	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {
		String barCode=StringUtil.nullToEmpty(params.get(getFieldName()));
		// A missing or empty value returns an empty string without calling printBC.
		if (barCode.length() == 0) {
			return "";
		}
		return Fnthex.printBC(barCode, subset, getX(), getY(), getWidth(), getHeight(), getDirection(), maker);
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+width+","+height+","+direction.toString()+","+subset+","+fieldName;
	}
}
