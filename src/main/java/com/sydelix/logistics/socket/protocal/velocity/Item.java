package com.sydelix.logistics.socket.protocal.velocity;

/**
 * One element of a template (text, line, barcode, QR code, image). Each kind sets the fields it
 * uses in its constructor, writes itself in the printer's language in print() and as one
 * comma-separated line in toConfigString(), the line that VelocityUpdateOption.createItem reads.
 */
public abstract class Item implements Printable {
	private static final long serialVersionUID = 1L;
	/**
	 * Getters only: subclasses set these fields in their constructors, and no setter here changes
	 * them afterwards.
	 */
	protected ItemType itemType;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected int border;
	protected int fontSize;
	protected String fontFamily;
	protected String fieldName;
	protected String fixedText;
	protected String prefix;
	protected String subset;
	/**
	 * Null for any kind whose constructor leaves it unset; int fields left unset read 0.
	 */
	protected Direction direction;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getBorder() {
		return border;
	}

	public int getFontSize() {
		return fontSize;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getFixedText() {
		return fixedText;
	}

	public Direction getDirection() {
		return direction;
	}
}
