/*
 * Lets the report card web view use key code 4 to step back through its own page history; when
 * there is no history the key goes to normal handling.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener 
implements android.view.View.OnKeyListener
{
final EvaluationReportCardActivity activity;

BackKeyListener(EvaluationReportCardActivity evaluationreportcardactivity)
{
super();
activity = evaluationreportcardactivity;
}

public final boolean onKey(View view, int i, KeyEvent keyevent)
{
if(i == 4 && activity.webView.canGoBack())
{
// Only the down event navigates, but both down and up return true, so neither event goes on to
// other handlers.
if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
{
activity.webView.goBack();
}
return true;
}
return false;
}
}
