/*
 * Comparator that sorts CategoryModel activities by the date text in their description field,
 * parsed with the pattern "dd MMM yyyy" in the US locale.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.CategoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

// Orders activities by date, newest first
final class ActivityDateComparator implements Comparator {
    final GalleryLoadTask task;
    /**
     * SimpleDateFormat keeps parse state and is not thread-safe, so one instance serves one sort
     * at a time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    ActivityDateComparator(GalleryLoadTask galleryLoadTask) {
        this.task = galleryLoadTask;
    }

    private int compareByDate(CategoryModel categoryModel, CategoryModel categoryModel2) {
        try {
            // The second argument's date is compared against the first's, which reverses the
            // natural order. A description that cannot be parsed aborts the sort with
            // IllegalArgumentException.
            return this.dateFormat.parse(categoryModel2.description).compareTo(this.dateFormat.parse(categoryModel.description));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return compareByDate((CategoryModel) obj, (CategoryModel) obj2);
    }
}
