/*
 * Pairs a yes-or-no check on a text string with a hook for showing a message string.
 */
package com.dalbenia.incarnationsmontessori.interfaces;

public interface TextValidator {
    boolean isValid(String text);

    void showMessage(String message);
}
