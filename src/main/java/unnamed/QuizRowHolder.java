/*
 * View holder for one quiz list row, with fields for the question, the five option rows with their
 * buttons and texts, the reason area and the right-or-wrong image. All are unset until the row's
 * views are looked up; only adapter is fixed at construction.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one quiz row, kept as the row's tag. */
final class QuizRowHolder {
    final QuizAdapter adapter;
    LinearLayout layQuestion;
    RelativeLayout llAnsA, llAnsB, llAnsC, llAnsD, llAnsE;
    Button btnAnsA, btnAnsB, btnAnsC, btnAnsD, btnAnsE;
    TextView lblQuestion, txtQuestion;
    LinearLayout llReason;
    TextView txtReason, txtCorrectAnswer;
    TextView txtAnsA, txtAnsB, txtAnsC, txtAnsD, txtAnsE;
    TextView txtOpnA, txtOpnB, txtOpnC, txtOpnD, txtOpnE;
    ImageView imageRorW;

    QuizRowHolder(QuizAdapter adapter) {
        this.adapter = adapter;
    }
}
