/*
 * Holds one song from a search response. Jackson creates it through the no-argument constructor
 * and fills it through the setters. Every field is a String that starts empty, so a property
 * missing from the JSON stays "" rather than null, and counts and ratings are kept as text with no
 * numeric parsing here.
 */
package eu.norveto.sgptviewer.util.search;

public class SearchResult {



    /**
     * Jackson matches JSON properties to these fields by setter name, for example setArtistname to
     * "artistname".
     */
    private String tabId = "";
    private String name = "";
    private String artistname = "";
    private String rating = "";
    private String filePath = "";
    private String voteCount = "";
    private String downloadCount = "";
    private String timeCreated = "";

    public SearchResult() {

    }


    public String getArtistname() {
        return artistname;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

}
