/*
 * Holds one news entry as read from JSON: the setters take the parsed fields and the getters give
 * them to whatever shows the cards.
 */
package eu.norveto.sgptviewer.util.news;

/**
 * One news card: a title, a description and an optional image address. Filled by Jackson from the
 * site's news list.
 */
public class CardItem {

    /**
     * Title and description start empty rather than null, so a card whose JSON lacks them still
     * yields text; imageUri stays null when absent.
     */
    private String title = "";
    private String description = "";
    private String imageUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
