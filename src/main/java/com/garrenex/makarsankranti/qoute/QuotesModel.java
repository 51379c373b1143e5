/*
 * Holds one row of the quote table: its id, the quote text and the favourite flag as the integer
 * read from the table. In the code shown, QuotesAdapter reads only the text.
 */
package com.garrenex.makarsankranti.qoute;

public class QuotesModel {

    private int quotesId;
    private String qoute;
    private int isFavourite;

    public QuotesModel(int quotesId, String qoute, int isFavourite) {
        this.quotesId = quotesId;
        this.qoute = qoute;
        this.isFavourite = isFavourite;
    }

    public int getQuotesId() {
        return quotesId;
    }

    public void setQuotesId(int quotesId) {
        this.quotesId = quotesId;
    }

    public String getQoute() {
        return qoute;
    }

    public void setQoute(String qoute) {
        this.qoute = qoute;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
