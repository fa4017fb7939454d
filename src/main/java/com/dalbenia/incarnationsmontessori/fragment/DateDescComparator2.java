/*
 * Sorts MessagesModelClass items from latest to earliest date, reading each duration with the
 * fixed US pattern "dd MMM yyyy". A parse failure is rethrown as IllegalArgumentException, so
 * every item being sorted must carry a date in that form.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.MessagesModelClass;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

final class DateDescComparator2 implements Comparator {

    private int compareDates(MessagesModelClass first, MessagesModelClass second) {
        try {
            // The operands are swapped (second, then first), which gives descending order: a later
            // date returns a negative value and sorts first.
            return dateFormat.parse(second.duration).compareTo(dateFormat.parse(first.duration));
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
    }

    public final int compare(Object obj, Object obj1) {
        return compareDates((MessagesModelClass) obj, (MessagesModelClass) obj1);
    }

    final ClassDairyFragmentOld fragment;
    SimpleDateFormat dateFormat;

    DateDescComparator2(ClassDairyFragmentOld classdairyfragmentold) {
        fragment = classdairyfragmentold;
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }
}
