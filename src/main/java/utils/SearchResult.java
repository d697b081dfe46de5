package utils;

/**
 * One row of a Services search: the owner's name (or the survey label of a number search), the
 * khata or CTS number, and the survey number.
 */
public class SearchResult {
    private final String name, number, surveyNo;

    public SearchResult(String name, String number, String surveyNo) {
        this.name = name;
        this.number = number;
        this.surveyNo = surveyNo;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSurveyNo() {
        return surveyNo;
    }
}
