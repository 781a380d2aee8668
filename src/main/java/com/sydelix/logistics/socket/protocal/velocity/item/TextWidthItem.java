/*
 * Template element that prints one parameter's value within a given width: print looks up the
 * value under fieldName and, when it is non-empty, passes it with x, y, width, font size and
 * family to Fnthex.getFontHexWithWidth. toConfigString writes type, x, y, width, font size, family
 * and field name comma-separated.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;

public class TextWidthItem extends Item {

	private static final long serialVersionUID = 5198959047048161023L;

	public TextWidthItem(int x, int y, int width, int fontSize, String fontFamily, String fieldName) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.TEXT_WIDTH;
		this.fontSize = fontSize;
		this.width = width;
		this.fontFamily = fontFamily;
		this.fieldName = fieldName;
	}

	public TextWidthItem(){}

	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {
		// Unlike TextItem, only one field is read, with no prefix or ';' list; null or empty
		// values print nothing.
		String val = StringUtil.nullToEmpty(params.get(this.getFieldName()));
		if (val.length() == 0) {
			return "";
		}

		return Fnthex.getFontHexWithWidth(val, this.getX(), this.getY(), this.getWidth(), this.getFontSize(),
				this.getFontFamily(), maker);
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+width+","+fontSize+","+fontFamily+","+fieldName;
	}
}
