/*
 * Plain bean that Jackson fills from the site's reply, or that is built by hand for the open cell;
 * both fields start as empty strings.
 */
package eu.norveto.sgptviewer.util.jacket.pojo;

/**
 * One cover offered for a song: type "open" carries a drawable id as thumb, any other type an
 * image address.
 */
public class JacketSearchResult {

    private String type = "";
    private String thumb = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
