package com.sydelix.mobile.module.bean;

import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;

import java.io.Serializable;

/**
 * Extra order settings kept beside the order; Serializable, so every field type, including
 * ExpCompanyEnum, must stay serializable.
 */
public class OrderOtherInfo implements Serializable {

	/**
	 * Changing this constant breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 4325597764599045705L;

	/**
	 * @Fields printernumber
	 * @Description 打印张数
	 */
	private String printernumber;
	/**
	 * @Fields payMethod
	 * @Description 支付方式
	 */
	private String payMethod;
	/**
	 * @Fields expCompany 物流公司
	 */
	private ExpCompanyEnum expCompany;
	/**
	 * @Fields itemName 物品名称
	 */
	private String itemName;

	/**
	 * @Fields remark 备注
	 */
	private String remark;

	/**
	 * @return 返回 打印张数。
	 */
	public String getPrinternumber() {
		return printernumber;
	}

	/**
	 * @param printernumber
	 *            要设置的 打印张数。
	 */
	public void setPrinternumber(String printernumber) {
		this.printernumber = printernumber;
	}

	/**
	 * @return 返回 payMethod。
	 */
	public String getPayMethod() {
		return payMethod;
	}

	/**
	 * @param payMethod
	 *            要设置的 payMethod。
	 */
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * @return 返回 expCompany。
	 */
	public ExpCompanyEnum getExpCompany() {
		return expCompany;
	}

	/**
	 * @param expCompany
	 *            要设置的 expCompany。
	 */
	public void setExpCompany(ExpCompanyEnum expCompany) {
		this.expCompany = expCompany;
	}

	/**
	 * @return 返回 itemName。
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * @param itemName
	 *            要设置的 itemName。
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @return 返回 remark。
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            要设置的 remark。
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
