/*
 * Orders ObjectiveResult entries by subjectId, parsed as an integer, smallest first;
 * StudentMarksTask2 sorts results with it.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import com.dalbenia.incarnationsmontessori.model.ObjectiveResult;

import java.util.Comparator;

final class StudentMarksComparator implements Comparator {
    final StudentMarksTask2 task;
    StudentMarksComparator(StudentMarksTask2 p1) {
        this.task = p1;
    }
    @Override
    public int compare(Object eventID1,Object eventID2) {
        ObjectiveResult str1=(ObjectiveResult)eventID1;
        ObjectiveResult str2=(ObjectiveResult)eventID2;
        // For ids 4 and 9 this returns 4 - 9 = -5, so 4 comes first; rows without SubjectID carry
        // "0" and sort ahead of positive ids.
        return Integer.parseInt(str1.subjectId)-Integer.parseInt(str2.subjectId);
    }
}
