/*
 * Relays a click on whichever view holds this listener to the row holder's btnAnsD.
 */
package unnamed;

import android.view.View;

final class Option4ClickProxy implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;

    Option4ClickProxy(QuizAdapter adapter, QuizRowHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs btnAnsD's own listener, so that button's handling is reused unchanged.
        this.holder.btnAnsD.performClick();
    }


}
