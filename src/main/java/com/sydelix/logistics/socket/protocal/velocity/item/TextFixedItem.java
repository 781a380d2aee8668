/*
 * Template element that prints a constant label: the text comes from fixedText set at
 * construction, not from params, and is drawn via Fnthex.getFontHex at x, y with the stored font
 * size and family. toConfigString emits type, x, y, font size, family and text separated by
 * commas.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;

public class TextFixedItem extends Item {
	
	private static final long serialVersionUID = -8048046032393901389L;

	public TextFixedItem(int x, int y, int fontSize, String fontFamily, String fixedText) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.TEXT_FIXED;
		this.fontSize = fontSize;
		this.fontFamily = fontFamily;
		this.fixedText = fixedText;
	}
	public TextFixedItem(){}

	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {
		// params is never read, so every record gets the same text; a null or empty fixedText
		// gives an empty string.
		String content=StringUtil.nullToEmpty(this.getFixedText());
		if (content.length() == 0) {
			return "";
		}
		return Fnthex.getFontHex(content,this.getX(),this.getY(),this.getFontSize(),this.getFontFamily(), maker);
		
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+fontSize+","+fontFamily+","+fixedText;
	}
}
