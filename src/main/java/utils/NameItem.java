package utils;

/**
 * One row of a search result: the owner's name or survey text shown, and the number it stands for.
 */
public class NameItem {
    private String name, number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
