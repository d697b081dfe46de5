/*
 * Checks the loan calculator screen. Each test types an amount, an annual rate and a term into an
 * activity set up fresh, clicks its search button, and then reads the three result fields or the
 * latest toast.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own activity that
     * has been through create, start and resume.
     */
    LoanActivity activity = Robolectric.buildActivity(LoanActivity.class).setup().get();

    /**
     * All three fields are overwritten on every call, so a later call never inherits input left
     * from an earlier one.
     */
    void calculate(String amount, String rate, String term) {
        activity.edtTxtLoan.setText(amount);
        activity.edtTxtInt.setText(rate);
        activity.edtTxtTerm.setText(term);
        Ui.click(activity.btnSearch);
    }

    @Test
    public void showsEmiInterestAndTotal() {
        // For 100000 at 12 over 12, the interest field keeps three decimals while the EMI and the
        // total are rounded to two: 100000 + 6618.672 gives 106618.67.
        calculate("100000", "12", "12");
        assertEquals("8884.89", activity.edtTxt1.getText().toString());
        assertEquals("6618.672", activity.edtTxt2.getText().toString());
        assertEquals("106618.67", activity.edtTxt3.getText().toString());
    }

    @Test
    public void anEmptyOrZeroFieldShowsItsToast() {
        calculate("", "12", "12");
        assertEquals("Please enter Loan Amount", ShadowToast.getTextOfLatestToast());
        calculate("100000", "0", "12");
        assertEquals("Please enter Interest Rate", ShadowToast.getTextOfLatestToast());
        calculate("100000", "12", "");
        assertEquals("Please enter Loan Term", ShadowToast.getTextOfLatestToast());
        // None of the three inputs above was complete, so no result was ever written to the EMI
        // field.
        assertEquals("", activity.edtTxt1.getText().toString());
    }
}
