/*
 * Html.ImageGetter that builds a URL for each image source on the owner's server address, port
 * 9191, under /files/. It starts an ImageLoadTask for that URL and returns an empty placeholder at
 * once. Later the task fills the placeholder and sets the TextView text again, so the image shows
 * up.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

public final class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    TextView textView;
    final QuizFragment owner;

    public HtmlImageGetter(QuizFragment owner, TextView textView, Context context) {
        this.owner = owner;
        this.context = context;
        this.textView = textView;
    }

    @Override
    public final Drawable getDrawable(String source) {
        try {
            String url = this.owner.serverIp + ":9191/files/" + source;
            HtmlImageDrawable imageDrawable = new HtmlImageDrawable(owner);
            Log.v("AARFile", source + " EQ URL>>" + url);
            // The thread pool executor lets several images in one text load at the same time
            // rather than one after another.
            new ImageLoadTask(this, imageDrawable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
            Log.v("AARFile", " EQ URL dd>>" + imageDrawable);
            return imageDrawable;
        } catch (Exception e) {
        }
        // Reached only if building the URL or starting the task throws.
        return null;
    }


}
