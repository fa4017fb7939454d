/*
 * Color source for the exam analysis screen that returns the white resource color for every index.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.R;

final class WhiteColorProvider 
implements ColorProvider
{
final ExamAnalysisActivity activity;

WhiteColorProvider(ExamAnalysisActivity examanalysisactivity)
{
super();
activity = examanalysisactivity;
}

public final int colorAt(int i)
{
return activity.getResources().getColor(R.color.white);
}
}
