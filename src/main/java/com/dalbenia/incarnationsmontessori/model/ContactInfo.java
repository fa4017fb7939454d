/*
 * Plain holder for one contact's name, phone number and email address.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class ContactInfo {
	public String name;
	public String phone;
	public String email;
}
