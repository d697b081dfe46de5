package utils;

/**
 * One row of the saved table: the PDF's base name and the place it belongs to.
 */
public class SavedItem {
    private final String id, name, date, number, status;

    public SavedItem(String id, String name, String date, String number, String status) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.number = number;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The district column. */
    public String getDate() {
        return date;
    }

    /** The tahsil column. */
    public String getNumber() {
        return number;
    }

    /** The village column. */
    public String getStatus() {
        return status;
    }
}
