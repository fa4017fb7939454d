package com.dalbenia.incarnationsmontessori.model;

/**
 * Id/name pair; toString returns only the name, so adapters display it directly.
 */
public final class NamedOption {
    public int id;
    public String name;

    @Override
    public final String toString() {
        return name;
    }
}
