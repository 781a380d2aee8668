/*
 * Fixed catalogue of express carriers, each constant holding a code, a short name, a full name and
 * an icon URL. Three static lookups scan values() in declaration order. Each returns the first
 * constant whose chosen field equals the argument exactly, or null when nothing matches or the
 * argument is null.
 */
package com.sydelix.logistics.mobile.protocol.enume;

public enum ExpCompanyEnum {
	ZTO("ZTO","中通","中通快递","https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=880505626,1785031558&fm=58"),
	YTO("YTO","圆通","圆通快递","http://www.yto.net.cn/favicon.ico"),
	SF("SF","顺丰","顺丰快递","http://www.sf-express.com/.galleries/favicon.ico"),
	HTKY("HTKY","百世快递","百世快递","http://www.800best.com/favicon.ico"),
	EMS("EMS","EMS","中国邮政EMS","https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=177261420,1311372968&fm=58"),
	EYB("EYB","EYB","中国邮政经济快件","https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=177261420,1311372968&fm=58"),
	TTKDEX("TTKDEX","天天快递","天天快递","http://www.ttkdex.com/favorite/favicon.ico"),
	FAST("FAST","快捷","快捷快递",""),
	ZJS("ZJS","宅急送","宅急送快递",""),
	UC("UC","优速","优速快递",""),
	STO("STO","申通","申通快递",""),
	QFKD("QFKD","全峰","全峰快递",""),
	POSTB("POSTB","邮政小包","邮政小包",""),
	GTO("GTO","国通","国通快递",""),
	YUNDA("YUNDA","韵达","韵达快递",""),
	DBKD("DBKD","德邦","德邦快递",""),
	CAINIAO("CAINIAO","菜鸟","菜鸟快递","https://ss0.baidu.com/6ONWsjip0QIZ8tyhnq/it/u=434000220,1849426848&fm=58")
	;

	/**
	 * Set only by the constructor and never changed afterwards; in every constant the code equals
	 * the constant's own name.
	 */
	private String code;
	private String shortName;
	private String name;
	private String iconUrl;
	
	private ExpCompanyEnum(String code,String shortName,String name,String iconUrl) {
		this.code = code;
		this.shortName=shortName;
		this.name = name;		
		this.iconUrl= iconUrl;
	}
	
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
	public String getShortName() {
		return shortName;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	
	/**
	 * Unlike valueOf, this returns null instead of throwing. getEnum("SF") yields SF, while
	 * getEnum("sf") or getEnum(null) yields null, because the match is exact and case-sensitive.
	 */
	public static ExpCompanyEnum getEnum(String code){
		for (ExpCompanyEnum item : values()) {
			if (code!=null&&item.getCode().equals(code)) {
				return item;
			}
		}
		return null;
	}
	/**
	 * Short names are distinct across all constants, so the first match is also the only one.
	 */
	public static ExpCompanyEnum getEnumByShortName(String shortName){
		for (ExpCompanyEnum item : values()) {
			if (shortName!=null&&item.getShortName().equals(shortName)) {
				return item;
			}
		}
		return null;
	}
	public static ExpCompanyEnum getEnumByName(String name){
		for (ExpCompanyEnum item : values()) {
			if (name!=null&&item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}
	
	
}
