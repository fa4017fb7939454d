/*
 * Relays a click on whichever view holds this listener to the row holder's btnAnsE.
 */
package unnamed;

import android.view.View;

final class Option5AltClickProxy implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;

    Option5AltClickProxy(QuizAdapter adapter, QuizRowHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs btnAnsE's own listener, so that button's handling is reused unchanged.
        holder.btnAnsE.performClick();
    }

}
