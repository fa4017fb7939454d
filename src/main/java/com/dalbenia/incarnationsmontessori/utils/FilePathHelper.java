/*
 * Splits a slash-separated path into a lower-cased extension and a base name, taken around the
 * last dot and the last slash.
 */
package com.dalbenia.incarnationsmontessori.utils;

/**
 * Modelling for file path metadata
 */
public final class FilePathHelper {
	private char extensionSeparator;
	private char separator;
	private String path;

	public FilePathHelper(final String filePath) {
		this.path = filePath;
		separator = '/';
		extensionSeparator = '.';
	}

	public final String getExtension() {
		final int dot = path.lastIndexOf(extensionSeparator);
		return path.substring(dot + 1).toLowerCase();
	}

	/**
	 * For /a/b/photo.JPG this gives photo, and getExtension gives jpg.
	 */
	public final String getBaseName() {
		final int dot = path.lastIndexOf(extensionSeparator);
		final int sep = path.lastIndexOf(separator);
		return path.substring(sep + 1, dot);
	}
}
