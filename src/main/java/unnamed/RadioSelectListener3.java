package unnamed;

import android.view.View;

import com.dm.eurekacontainerservice.DrawableIds;

final class RadioSelectListener3 implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;
    final int position;

    RadioSelectListener3(QuizAdapter adapter, int position, QuizRowHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.questions.get(position).option3Selected) {
            adapter.questions.get(position).option3Selected = true;
            adapter.questions.get(position).option1Selected = false;
            adapter.questions.get(position).option2Selected = false;
            adapter.questions.get(position).option4Selected = false;
            adapter.questions.get(position).option5Selected = false;

            holder.option3.setBackgroundResource(DrawableIds.radio_button_sel);
            holder.option1.setBackgroundResource(DrawableIds.radio_button);
            holder.option2.setBackgroundResource(DrawableIds.radio_button);
            holder.option4.setBackgroundResource(DrawableIds.radio_button);
            holder.option5.setBackgroundResource(DrawableIds.radio_button);

            adapter.host.selectedAnswers[position] = 3;
        }
        adapter.host.questionList.invalidateViews();
    }
}
