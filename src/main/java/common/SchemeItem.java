package common;

/**
 * A government scheme: a category of the scheme list (id, title, image), or one scheme of a
 * category with its description (HTML) and the link to its site.
 */
public class SchemeItem {
    private final String id, title, image, desc, link;

    public SchemeItem(String id, String title, String image) {
        this(id, title, image, null, null);
    }

    public SchemeItem(String id, String title, String image, String desc, String link) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }
}
