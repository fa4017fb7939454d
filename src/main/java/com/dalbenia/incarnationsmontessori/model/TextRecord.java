/*
 * Holds twenty-three numbered text values; every one has a setter, but only text2, text4 through
 * text9, text15 and text21 through text23 have getters, so code outside this package cannot read
 * the others. With no Gson annotations, any JSON mapping would use the field names.
 */
package com.dalbenia.incarnationsmontessori.model;

public final class TextRecord {

    /**
     * Fields are package-private and stay null until their setter runs; each setter stores the
     * given reference as is, null included.
     */
    String text1;

    String text2;

    String text3;

    String text4;

    String text5;

    String text6;

    String text7;

    String text8;

    String text9;

    String text10;

    String text11;

    String text12;

    String text13;

    String text14;

    String text15;

    String text16;

    String text17;

    String text18;

    String text19;

    String text20;

    String text21;

    String text22;

    String text23;

    /**
     * Getters and setters are interleaved rather than grouped by number, so look a member up by
     * name when changing it.
     */
    public final String getText2() {
        return text2;
    }

    /**
     * text1 has no getter; like text3, text10 to text14 and text16 to text20, it is write-only
     * outside this package.
     */
    public final void setText1(String s) {
        text1 = s;
    }

    public final String getText4() {
        return text4;
    }

    public final void setText2(String s) {
        text2 = s;
    }

    public final String getText5() {
        return text5;
    }

    public final void setText3(String s) {
        text3 = s;
    }

    public final String getText6() {
        return text6;
    }

    public final void setText4(String s) {
        text4 = s;
    }

    public final String getText7() {
        return text7;
    }

    public final void setText5(String s) {
        text5 = s;
    }

    public final String getText8() {
        return text8;
    }

    public final void setText6(String s) {
        text6 = s;
    }

    public final String getText9() {
        return text9;
    }

    public final void setText7(String s) {
        text7 = s;
    }

    public final String getText15() {
        return text15;
    }

    public final void setText8(String s) {
        text8 = s;
    }

    /**
     * text21 to text23 are read here and set only by the setters near the end.
     */
    public final String getText21() {
        return text21;
    }

    public final void setText9(String s) {
        text9 = s;
    }

    public final String getText22() {
        return text22;
    }

    public final void setText10(String s) {
        text10 = s;
    }

    public final String getText23() {
        return text23;
    }

    public final void setText11(String s) {
        text11 = s;
    }

    public final void setText12(String s) {
        text12 = s;
    }

    public final void setText13(String s) {
        text13 = s;
    }

    public final void setText14(String s) {
        text14 = s;
    }

    public final void setText15(String s) {
        text15 = s;
    }

    public final void setText16(String s) {
        text16 = s;
    }

    public final void setText17(String s) {
        text17 = s;
    }

    public final void setText18(String s) {
        text18 = s;
    }

    public final void setText19(String s) {
        text19 = s;
    }

    public final void setText20(String s) {
        text20 = s;
    }

    public final void setText21(String s) {
        text21 = s;
    }

    public final void setText22(String s) {
        text22 = s;
    }

    public final void setText23(String s) {
        text23 = s;
    }

}
