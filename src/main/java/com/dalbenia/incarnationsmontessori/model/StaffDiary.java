/*
 * Mutable holder for one diary entry: the day's class work, homework, assignment and project text,
 * plus two attachment lists.
 */
package com.dalbenia.incarnationsmontessori.model;

import java.util.ArrayList;

/**
 * One class diary entry of a day, as the diary task reads it from the server. filePaths holds the
 * document attachments and otherFilePaths the images and videos.
 */
public final class StaffDiary {
    public int staffDiaryId;
    public String createdDate;
    public String diaryDate;
    public String classWork;
    public String homeWork;
    public String assignment;
    public String projectWork;
    public String subjectName;
    public String title;
    public String description;
    public int fileStatus;
    /**
     * Neither list has an initializer, so both are null until the diary task assigns them.
     */
    public ArrayList<FilePathModelClass> filePaths;
    public ArrayList<FilePathModelClass> otherFilePaths;
}
