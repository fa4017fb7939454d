/*
 * Relays a click on whichever view holds this listener to the row holder's btnAnsA.
 */
package unnamed;

import android.view.View;

final class Option1ClickProxy implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;

    Option1ClickProxy(QuizAdapter adapter, QuizRowHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs btnAnsA's own listener, so that button's handling is reused unchanged.
        holder.btnAnsA.performClick();
    }
}
