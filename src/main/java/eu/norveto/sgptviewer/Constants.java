package eu.norveto.sgptviewer;

public final class Constants {

    /** The tab site; the system property "gtv.site" points the app at another one. */
    public static String siteUrl() {
        return System.getProperty("gtv.site", "http://gtptabs.com");
    }
}
