/*
 * One-method source of T instances, handed out by create().
 */
package com.dalbenia.incarnationsmontessori.Assymetric;

public interface ObjectFactory<T> {

    T create();
}
