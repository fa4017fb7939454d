// A stand-in for YouTubeExtractor's YtFile (at.huber.youtubeExtractor.YtFile), not served from a
// registry, under the short name the app calls it by: one stream of a video.
package a.a.a;

/**
 * Holds only the address, no Format.
 */
public final class h {
    /** The stream's address (getUrl()). */
    public final String a;

    public h(String url) {
        this.a = url;
    }
}
