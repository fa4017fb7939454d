/*
 * Gson-mapped store item group with its id, name, item counts, kit amount, level, purchase flag
 * and payment mode id.
 */
package com.dalbenia.incarnationsmontessori.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ItemGroup {
	@Expose
	@SerializedName("SchoolStoreItemGroupID")
	public int groupId;

	@Expose
	@SerializedName("ItemGroupName")
	public String groupName;

	@Expose
	@SerializedName("totalItems")
	public int totalItems;

	@Expose
	@SerializedName("kitwiseItemQuantity")
	public int kitwiseQuantity;

	@Expose
	@SerializedName("otherKitAmount")
	public double otherKitAmount;

	/**
	 * The JSON key AssignedLeval must be kept exactly as written for Gson to fill this field.
	 */
	@Expose
	@SerializedName("AssignedLeval")
	public int assignedLevel;

	@Expose
	@SerializedName("IsPurchased")
	public int isPurchased;

	@Expose
	@SerializedName("PaymentModeID")
	public int paymentModeId;
}
