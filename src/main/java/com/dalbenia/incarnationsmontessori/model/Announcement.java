/*
 * Mutable record of one thread message, filled by the inbox code. The text fields hold the
 * server's strings, and the view fields point at the row that shows the attachment.
 */
package com.dalbenia.incarnationsmontessori.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One message of a parent-teacher thread (the inbox), with the row views of its attachment so a
 * download can update them.
 */
public final class Announcement {

    /** The sender's code; a reply is addressed to it. */
    public String from;

    /**
     * Kept as the server's text, not as a boolean.
     */
    public String isReply;

    public String message;

    /** The sender's name. */
    public String messageFrom;

    public int messageId;

    public String replyOrForwardedMessageId;

    public String subject;

    public String to;

    /** "dd MMM yyyy HH:mm". */
    public String createdDate;

    /** The sender's user id; the parent's own messages are shown on the right. */
    public int fromId;

    /** The text of the message this one replies to. */
    public String replyMessage;

    /** The user id of the teacher at the other end of the thread. */
    public int userId;

    public String fileName;

    public String fileUrl;

    public boolean downloaded;

    /**
     * These views stay null until the list code assigns them, so a download must check them before
     * updating.
     */
    public ProgressBar progressBar;

    public ImageView downloadImage;

    public ImageView detailImage;
}
