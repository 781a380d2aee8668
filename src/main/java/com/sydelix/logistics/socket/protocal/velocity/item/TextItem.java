/*
 * Template element that fills a box with text built from several parameters: print joins a prefix
 * with each ';'-separated field's value, splits the result at <br> or line breaks, picks a line
 * height that fits the box, and wraps each line into fixed-width chunks drawn row under row
 * through Fnthex.getFontHex.
 */
package com.sydelix.logistics.socket.protocal.velocity.item;

import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.util.Fnthex;
import com.sydelix.logistics.socket.protocal.util.StringUtil;
import com.sydelix.logistics.socket.protocal.velocity.Item;
import com.sydelix.logistics.socket.protocal.velocity.ItemType;

import java.util.Map;
import java.util.regex.Pattern;

public class TextItem extends Item {

	private static final long serialVersionUID = -4859772057050978973L;

	public TextItem(){}
	
	public TextItem(int x, int y, int fontSize, String fontFamily, String fieldName, String prefix, int width, int height){
		this.x = x;
		this.y = y;
		this.itemType = ItemType.TEXT;
		this.fontSize = fontSize;
		this.fontFamily = fontFamily;
		this.fieldName = fieldName;
		this.prefix = prefix;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public String print(Map<String, String> params, String templatePath, PrinterMaker maker) {
		StringBuilder sb = new StringBuilder();

		// Values are appended in listed order and a missing key adds nothing, e.g. prefix "Tel:"
		// with fields "a;b" gives "Tel:" + a + b.
		String[] fieldNames = this.getFieldName().split(";");
		String strContent = StringUtil.nullToEmpty(prefix);
		for (String fieldName : fieldNames) {
			strContent += StringUtil.nullToEmpty(params.get(fieldName));
		}
		if (StringUtil.getLength(strContent) == 0) {
			return "";
		}

		int fontSize = this.getFontSize();

		Pattern pattern = Pattern.compile("(<br>|\\r?\\n)");
		// Pattern.split drops trailing empty pieces, but an empty piece between two breaks still
		// counts toward size and so shrinks lineHeight.
		String[] lines = pattern.split(strContent);
		int size = lines.length;
		int lineHeight = this.getHeight() / size;
		int maxColumn = lineHeight == 0 ? 0 : this.getWidth() / lineHeight;
		// 行高不超过字体大小; 否则缩小行高直到最长一行能放下, 最小为20
		if (lineHeight > fontSize) {
			lineHeight = fontSize;
		} else if (lineHeight >= 20) {
			int columnLen = 0;
			for (String line : lines) {
				int len = StringUtil.getLength(line);
				if (len > columnLen) {
					columnLen = len;
				}
			}

			// Example: height 90 with three lines, width 300 and font size 32 give lineHeight 30
			// and maxColumn 10; a 12-character longest line steps lineHeight down to 25, where 300
			// / 25 = 12 fits.
			if (columnLen > maxColumn) {
				do {
					if (lineHeight < 20) {
						lineHeight = 20;
						break;
					}

					if (this.getWidth() / lineHeight < columnLen) {
						lineHeight--;
					} else {
						break;
					}
				} while (true);
			}
		} else {
			lineHeight = 20;
		}

		// column is the number of characters per row; each row is drawn with lineHeight, not
		// fontSize, as its font size.
		int column = this.getWidth() / lineHeight;
		int top = 0;
		for (String line : lines) {
			if (line == null || line.length() <= 0) {
				continue;
			}
			int lineCount = StringUtil.getLength(line);
			// The loop runs ct + 1 times, so with column 12 a 12-character line also makes a call
			// for the range 12 to 24; top keeps counting across source lines, while blank lines
			// take no row.
			int ct = lineCount / column;
			for (int i = 0; i <= ct; i++) {
				int start = i * column;
				int end = (i + 1) * column;
				sb.append(Fnthex.getFontHex(StringUtil.subString(line, start, end), x, y + top * lineHeight, lineHeight,
						fontFamily, maker));
				top++;
			}
		}

		return sb.toString();
	}
	@Override
	public String toConfigString() {
		return this.itemType+","+x+","+y+","+fontSize+","+fontFamily+","+fieldName+","+prefix+","+width+","+height;
	}
}
