/*
 * Handles a click on answer B for one quiz row. It makes B the only chosen option on the question
 * at that position. It switches the row's radio backgrounds so only B looks selected, stores 2 in
 * the host's selectedAnswers, and invalidates the question list so the rows redraw. If B is
 * already chosen, nothing changes, but the list is still refreshed.
 */
package unnamed;

import android.view.View;

import com.dm.eurekacontainerservice.R;

final class RadioSelectListener2 implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;
    final int position;

    RadioSelectListener2(QuizAdapter adapter, int position, QuizRowHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Here the correctA to correctE flags record the user's pick, and exactly one is left
        // true.
        if (!adapter.questions.get(position).correctB) {

            adapter.questions.get(position).correctB = true;
            adapter.questions.get(position).correctA = false;
            adapter.questions.get(position).correctC = false;
            adapter.questions.get(position).correctD = false;
            adapter.questions.get(position).correctE = false;

            holder.btnAnsB.setBackgroundResource(R.drawable.radio_button_sel);
            holder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
            holder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
            holder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
            holder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

            // B is stored as 2, matching C as 3 in the listener for C.
            adapter.host.selectedAnswers[position] = 2;
        }
        adapter.host.questionList.invalidateViews();
    }
}
