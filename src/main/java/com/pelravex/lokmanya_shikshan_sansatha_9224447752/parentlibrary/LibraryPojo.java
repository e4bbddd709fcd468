/*
 * Holds data for both library lists. AvailableBooks fills bookid, name, publisher and the two
 * stock counts. BookList fills the issue fields, bookid, name and publisher. Fields that a list
 * does not set keep Java defaults: 0 for ints and null for strings.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.parentlibrary;

public class LibraryPojo {
    /**
     * AvailableBookAdapter shows the stock counts as decimal text.
     */
    int bookid, availablestock, openingstock;
    /**
     * issuedate and expectedreturndate hold server text whose first ten characters
     * BookReturnAdapter parses as yyyy-MM-dd. issueTime is shown unchanged.
     */
    String bookname, publisher, expectedreturndate, issuedate, issueTime;
    /**
     * Set only by BookList; issueQty is the value shown after "Qty :".
     */
    int stdId, issueQty, issueid;


    public int getAvailablestock() {
        return availablestock;
    }

    public void setAvailablestock(int availablestock) {
        this.availablestock = availablestock;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getExpectedreturndate() {
        return expectedreturndate;
    }

    public void setExpectedreturndate(String expectedreturndate) {
        this.expectedreturndate = expectedreturndate;
    }

    public String getIssuedate() {
        return issuedate;
    }

    public void setIssuedate(String issuedate) {
        this.issuedate = issuedate;
    }

    public int getIssueid() {
        return issueid;
    }

    public void setIssueid(int issueid) {
        this.issueid = issueid;
    }

    public int getIssueQty() {
        return issueQty;
    }

    public void setIssueQty(int issueQty) {
        this.issueQty = issueQty;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public int getOpeningstock() {
        return openingstock;
    }

    public void setOpeningstock(int openingstock) {
        this.openingstock = openingstock;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public int getStdId() {
        return stdId;
    }

    public void setStdId(int stdId) {
        this.stdId = stdId;
    }
}
