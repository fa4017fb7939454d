/*
 * Groups colour options under an id and a name; code sets the public fields directly, since they
 * carry no JSON annotations.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * Represents a colour group
 */
public final class ColourGroup {
    public int id;
    public String name;
    public ArrayList<ColourOption> colours;
}
