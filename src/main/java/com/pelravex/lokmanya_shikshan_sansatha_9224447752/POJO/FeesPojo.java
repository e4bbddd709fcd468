/*
 * Holds the data of one fee receipt: the GR number, receipt date and number, total amount and
 * amount paid. The getters and setters copy values straight through with no checks. The amounts
 * are doubles, so sums of them can carry binary rounding.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.POJO;

public class FeesPojo {
	/**
	 * Fields have package access, so classes in this package can read them without the getters.
	 */
	String GRNumber;
	String ReceiptDate;
	double TotAmount;
	int Id;

	int ReceiptNo;
	double AmountPaid;

	public double getAmountPaid() {
		return AmountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}

	String UniqueID;

	public String getGRNumber() {
		return GRNumber;
	}

	public void setGRNumber(String gRNumber) {
		GRNumber = gRNumber;
	}

	public String getReceiptDate() {
		return ReceiptDate;
	}

	public void setReceiptDate(String receiptDate) {
		ReceiptDate = receiptDate;
	}

	public int getReceiptNo() {
		return ReceiptNo;
	}

	public void setReceiptNo(int receiptNo) {
		ReceiptNo = receiptNo;
	}

	public double getTotAmount() {
		return TotAmount;
	}

	public void setTotAmount(double totAmount) {
		TotAmount = totAmount;
	}

}
