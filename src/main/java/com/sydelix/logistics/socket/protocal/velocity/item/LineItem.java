/*
 * Template element for a line that does not depend on data: print ignores params and templatePath
 * and forwards x, y, width, border and direction to Fnthex.printLine. toConfigString writes those
 * five values after the type, in constructor order, as one comma-separated line.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.velocity.Direction;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;

/**
 * 横竖线
 */
public class LineItem extends Item {

	private static final long serialVersionUID = -4663836496645731818L;

	public LineItem(int x, int y, int width, int border,  Direction direction) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.LINE;
		this.width = width;
		this.border = border;
		this.direction = direction;
	}
	public LineItem(){}

	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {		
		// Unlike the text and code items there is no empty check, so a line is emitted on every
		// print.
		return Fnthex.printLine(this.getX(), this.getY(), this.getWidth(),this.getBorder(),this.getDirection(), maker);
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+width+","+border+","+direction;
	}

}
