/*
 * Holder for one teacher entry of the chat list. It carries the teacher, the subject and the
 * thread's message count rather than message text.
 */
package com.dalbenia.incarnationsmontessori.model;

/**
 * A teacher the parent can chat with: class or subject teacher of the student's section, with the
 * count of messages in the thread.
 */
public final class ChatMessage {

    public String staffName;

    public String subjectName;

    /** Class teacher or subject teacher. */
    public String type;

    public String staffCode;

    public String staffCode1;

    public int branchSectionId;

    /** The teacher's user id, the other end of the thread. */
    public int userId;

    public String photoUrl;

    /**
     * The count is text, so parse it before comparing.
     */
    public String messagesCount;
}
