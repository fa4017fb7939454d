package com.dalbenia.incarnationsmontessori.model;

/**
 * An event type; toString returns its name so a spinner adapter shows the name.
 */
public final class SpinnerItem {
    public int eventTypeId;
    public String eventTypeName;
    public int isAcademicRelated;

    @Override
    public String toString() {
        return this.eventTypeName;
    }
}
