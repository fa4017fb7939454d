/*
 * Plain holder for a calendar event or holiday entry. Public fields are read and written directly,
 * while the package-private ones can only be set from within this package. toString dumps every
 * field for logging, some of them more than once.
 */
package com.dalbenia.incarnationsmontessori.model;

@SuppressWarnings("unused")
public final class EventModelClass {
    public String eventId;

    public String eventName;

    public String createdDate;

    String id;

    String heading;

    String description;

    String date;

    public String filePath;

    String holiday;

    public String classNames;

    String localPath;

    /**
     * Empty no-argument constructor leaves every field null; callers fill the public fields
     * directly.
     */
    public EventModelClass() {

    }

    @Override
    public String toString() {
        // Labels echo getter names, yet each value is read straight from its field; localPath
        // appears under the label filePath next to the real filePath, so two filePath entries can
        // differ. super.toString then adds the class name and hex hash, repeating getClass and
        // hashCode.
        return "EventModelClass [" +
                "mId=" + id +
                ", mHeading=" + heading +
                ", mDescription=" + description +
                ", mDate=" + date +
                ", mFilePath=" + filePath +
                ", mIsHoliday=" + holiday +
                ", eventID=" + eventId +
                ", eventName=" + eventName +
                ", classNames=" + classNames +
                ", createdDate=" + createdDate +
                ", filePath=" + localPath +
                ", getEventID()=" + eventId +
                ", getEventName()=" + eventName +
                ", getClassNames()=" + classNames +
                ", getCreatedDate()=" + createdDate +
                ", getIds()=" + id +
                ", getTitle()=" + heading +
                ", getDescription()=" + description +
                ", getDate()=" + date +
                ", getFilePath()=" + filePath +
                ", getIsHoliday()=" + holiday +
                ", getClass()=" + getClass() +
                ", hashCode()=" + hashCode() +
                ", toString()=" + super.toString() +
                ']';
    }
}
