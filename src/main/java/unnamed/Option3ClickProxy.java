/*
 * Relays a click on whichever view holds this listener to the row holder's btnAnsC.
 */
package unnamed;

import android.view.View;

final class Option3ClickProxy implements View.OnClickListener {
    final QuizRowHolder holder;
    final QuizAdapter adapter;

    Option3ClickProxy(QuizAdapter adapter, QuizRowHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs btnAnsC's own listener, so that button's handling is reused unchanged.
        this.holder.btnAnsC.performClick();
    }
}
