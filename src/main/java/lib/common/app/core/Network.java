/*
 * Shares one Downloader, built at class load, which holds no state between calls.
 */
package lib.common.app.core;

/** Hands out the app's one Downloader. */
public class Network {
    private static final Downloader DOWNLOADER = new Downloader();

    public static Downloader instance() {
        return DOWNLOADER;
    }
}
