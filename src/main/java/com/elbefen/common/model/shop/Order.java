/*
 * Carries one shop order: a shipping address, a nested OrderContact, the ordered product ids and
 * items, the payment method, the status and the total cost. It holds no logic. Every getter
 * returns its field and every setter overwrites it, so the lists and the contact are shared with
 * whoever passed them in or reads them out. Length limits and required markers are attached to the
 * getters through MaxLength and NotNull, not to the fields, so code that reads those constraints
 * must inspect the getter methods.
 */
package com.elbefen.common.model.shop;

import com.elbefen.common.enums.DeviceLanguage;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.List;

public class Order extends BaseEntity{

	private static final long serialVersionUID = 20180907L;

	/**
	 * Backs the id accessors that override those declared by BaseEntity.
	 */
	private Long id;
	private String shipCity;
	private String shipCountry;
	private String shipCompany;
	private String shipFirstName;
	private String shipLastName;
	private String shipPhone;
	private String shipState;
	private String shipStreet1;
	private String shipZip;
	private String promoCode;
	private OrderContact contact;
	private DeviceLanguage deviceLanguage;
	private String paymentMethod;
	/**
	 * Product ids and the orderItems list are held separately, and nothing in this class keeps
	 * them consistent with each other.
	 */
	private List<Long> products;
	private String status;
	/**
	 * This is a boxed Double, so it stays null until set, and no code here derives it from the
	 * items.
	 */
	private Double totalCost;
	private List<OrderItem> orderItems;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}


	@MaxLength(size = 255)
	@NotNull
	public String getShipCity() {
		return shipCity;
	}

	public void setShipCity(String shipCity) {
		this.shipCity = shipCity;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipCountry() {
		return shipCountry;
	}

	public void setShipCountry(String shipCountry) {
		this.shipCountry = shipCountry;
	}

	/**
	 * Company is the only ship field with a length limit but no NotNull marker.
	 */
	@MaxLength(size = 255)
	public String getShipCompany() {
		return shipCompany;
	}

	public void setShipCompany(String shipCompany) {
		this.shipCompany = shipCompany;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipFirstName() {
		return shipFirstName;
	}

	public void setShipFirstName(String shipFirstName) {
		this.shipFirstName = shipFirstName;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipLastName() {
		return shipLastName;
	}

	public void setShipLastName(String shipLastName) {
		this.shipLastName = shipLastName;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipPhone() {
		return shipPhone;
	}

	public void setShipPhone(String shipPhone) {
		this.shipPhone = shipPhone;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipState() {
		return shipState;
	}

	public void setShipState(String shipState) {
		this.shipState = shipState;
	}

	@MaxLength(size = 255)
	@NotNull
	public String getShipStreet1() {
		return shipStreet1;
	}

	public void setShipStreet1(String shipStreet1) {
		this.shipStreet1 = shipStreet1;
	}

	/**
	 * The zip is capped at 32 characters, the only ship field shorter than 255.
	 */
	@MaxLength(size = 32)
	@NotNull
	public String getShipZip() {
		return shipZip;
	}

	public void setShipZip(String shipZip) {
		this.shipZip = shipZip;
	}

	/**
	 * The promo code is optional and capped at 64 characters.
	 */
	@MaxLength(size = 64)
	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	/**
	 * The contact object itself is required, and its own fields carry their constraints on
	 * OrderContact's getters.
	 */
	@NotNull
	public OrderContact getContact() {
		return contact;
	}

	public void setContact(OrderContact contact) {
		this.contact = contact;
	}

	/**
	 * Device language, payment method, status, total cost and order items carry no validation
	 * annotations.
	 */
	public DeviceLanguage getDeviceLanguage() {
		return deviceLanguage;
	}

	public void setDeviceLanguage(DeviceLanguage deviceLanguage) {
		this.deviceLanguage = deviceLanguage;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	/**
	 * Products is marked NotNull, while orderItems carries no constraint.
	 */
	@NotNull
	public List<Long> getProducts() {
		return products;
	}

	public void setProducts(List<Long> products) {
		this.products = products;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}
}
