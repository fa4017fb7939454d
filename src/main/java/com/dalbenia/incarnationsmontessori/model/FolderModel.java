/*
 * Plain holder for a folder: its id, name, type and path, and two lists of FilePathModelClass
 * entries.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

public final class FolderModel {
	public int id;
	public String name;
	public String type;
	public String path;
	public ArrayList<FilePathModelClass> files;
	public ArrayList<FilePathModelClass> subFiles;
}
