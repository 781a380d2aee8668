/*
 * Template element for a static image: fieldName names a file under templatePath instead of a
 * params key, and print draws it via Fnthex.printImage at x, y.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

public class ImageItem extends Item{

	private static final long serialVersionUID = 6945314035962548169L;

	public ImageItem(int x, int y,String fieldName) {
		this.x = x;
		this.y = y;
		this.itemType = ItemType.IMAG;
		this.fieldName = fieldName;
	}
	public ImageItem(){}
	
	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {		
		File file = new File(templatePath + this.getFieldName());
		// Any exception while reading or printing is swallowed and yields an empty string, so a
		// missing file simply leaves the element out.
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
