package utils;

/**
 * One row of a chawdi notice table: its text columns in page order and the link of its notice.
 * The cards read the columns as fields: field 6, 5, 3, 8, 1, 4, 7 and 2 are columns 0 to 7, so
 * each card shows the columns in the page's order and every list shows all the columns it read.
 */
public class RecordItem {
    private String column0 = "", column1 = "", column2 = "", column3 = "", column4 = "", column5 = "",
            column6 = "", column7 = "", link = "";

    public void setColumn0(String column0) {
        this.column0 = column0;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    public void setColumn6(String column6) {
        this.column6 = column6;
    }

    public void setColumn7(String column7) {
        this.column7 = column7;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getField1() {
        return column4;
    }

    public String getField2() {
        return column7;
    }

    public String getField3() {
        return column2;
    }

    public String getField4() {
        return column5;
    }

    public String getField5() {
        return column1;
    }

    public String getField6() {
        return column0;
    }

    public String getField7() {
        return column6;
    }

    public String getField8() {
        return column3;
    }
}
