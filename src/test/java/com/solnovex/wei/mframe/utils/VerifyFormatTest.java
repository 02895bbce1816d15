/*
 * Calls VerifyFormat.isMobileNO on literal strings, accepting two numbers and rejecting one of
 * each failure kind.
 */
package com.solnovex.wei.mframe.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone number check of the login, register and reset screens: 11 digits starting with 1. */
public class VerifyFormatTest {

    @Test
    public void elevenDigitsStartingWithOneIsAMobileNumber() {
        assertTrue(VerifyFormat.isMobileNO("13800000001"));
        assertTrue(VerifyFormat.isMobileNO("19912345678"));
    }

    /**
     * Each case breaks a single rule: a length of 10 or 12, a first digit other than 1, or a
     * character that is not a digit.
     */
    @Test
    public void otherLengthsLeadingDigitsOrCharactersAreNot() {
        assertFalse("10 digits", VerifyFormat.isMobileNO("1380000000"));
        assertFalse("12 digits", VerifyFormat.isMobileNO("138000000012"));
        assertFalse("leading 2", VerifyFormat.isMobileNO("23800000001"));
        assertFalse("leading 0", VerifyFormat.isMobileNO("01380000000"));
        assertFalse("a letter", VerifyFormat.isMobileNO("1380000000a"));
        assertFalse("a space", VerifyFormat.isMobileNO("138 0000 001"));
        assertFalse("empty", VerifyFormat.isMobileNO(""));
    }
}
