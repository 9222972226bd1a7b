/*
 * Holds the four fields of one config line, all kept as strings.
 */
package com.solbelor.cnpurchase.cte;

public class CTEPayItem {
	public String payCode;
	public String cteCode;
	public String chargeName;
	public String price;
}
