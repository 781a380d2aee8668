/*
 * Template element that draws an image file: print appends fieldName to templatePath, reads that
 * file with ImageIO and hands it to Fnthex.printImage at x, y with the maker; toConfigString
 * records type, x, y and file name.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

public class BoxImageItem extends Item {

	private static final long serialVersionUID = 6945314035962548169L;

	public BoxImageItem(int x, int y, int width,int height,  String fieldName) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.BOXIMAG;
		this.fieldName = fieldName;
		this.width = width;
		this.height = height;
	}
	public BoxImageItem(){}

	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {		
		// The path is joined by plain concatenation, so templatePath must already end with a
		// separator, e.g. "tpl/" + "box.bmp".
		File file = new File(templatePath + this.getFieldName());
		try {
			return Fnthex.printImage(ImageIO.read(file), this.getX(), this.getY(), maker);
		} catch (Exception e) {
			return "";
		}
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+fieldName;
	}

}
