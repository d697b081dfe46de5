package utils;

/**
 * A pair of strings from a site's list: (code, name) for districts, (name, code) for talukas,
 * villages and the like, as each screen builds them.
 */
public class ChawdiItem {
    private final String first, second;

    public ChawdiItem(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    /** The label of a (name, code) row. */
    public String getName() {
        return first;
    }

    /** The label of a (code, name) district row. */
    public String getDistrictName() {
        return second;
    }

    public String getKey() {
        return first;
    }

    public String getCode() {
        return second;
    }

    public String getValue() {
        return second;
    }
}
