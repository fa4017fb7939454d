/*
 * Plain holder for a category, its code and description, and the CoCurricularImage items under it.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

public final class CategoryModel {
	public String id;
	public String name;
	public String code;
	public String description;
	public ArrayList<CoCurricularImage> items;
}
