// A stand-in for YouTubeExtractor (at.huber.youtubeExtractor.YouTubeExtractor), not served from a
// registry, under the short name the app calls it by. The real library reads a YouTube page and
// deciphers its stream addresses; that service can't be had here, so this stand-in offers the link
// itself as the 360p MP4 stream (itag 18) when it already points at a media file, and no streams
// otherwise.
package a.a.a;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

public abstract class e_2 extends AsyncTask<String, Void, SparseArray<h>> {
    /** The itag of the 360p MP4 stream. */
    static final int ITAG_MP4_360 = 18;

    protected final Context context;

    public e_2(Context context) {
        this.context = context;
    }

    /** onExtractionComplete(streams by itag, meta); null when nothing could be extracted. */
    protected abstract void a(SparseArray<h> streams);

    /** Starts the extraction of the link's streams in the background. */
    public void extract(String link, boolean parseDashManifest, boolean includeWebM) {
        // Both flags are ignored here; the library uses them to parse DASH streams and include
        // WebM.
        execute(link);
    }

    @Override
    protected SparseArray<h> doInBackground(String... links) {
        String link = links.length > 0 ? links[0] : null;
        if (link == null) {
            return null;
        }
        String path = link.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (!(path.endsWith(".mp4") || path.endsWith(".webm") || path.endsWith(".m3u8"))) {
            return null;
        }
        SparseArray<h> streams = new SparseArray<>();
        streams.put(ITAG_MP4_360, new h(link));
        return streams;
    }

    @Override
    protected void onPostExecute(SparseArray<h> streams) {
        // The library also passes video metadata; this stub passes only the streams.
        a(streams);
    }
}
