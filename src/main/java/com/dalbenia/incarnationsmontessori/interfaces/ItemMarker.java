/*
 * Empty marker interface with no methods; implementing it only adds a type tag.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface ItemMarker {
}
