/*
 * Carries one canteen transaction for display. RechargeAdapter reads the recharge date, time,
 * amount, payer and narration, while RedeemAdapter reads the redeem date, time, total and
 * narration. Both adapters show the receipt number and read only through the getters.
 */
package com.pelravex.lokmanya_shikshan_sansatha_9224447752.studentcanteen.canteenadapter;

public class CanteenPojo {

    /**
     * Dates and times are kept as raw strings. Both adapters cut the first ten characters of a
     * date and read them as yyyy-MM-dd, so a date set here must be at least that long.
     */
    String RechargeDate,RechargeTime,RedeemTime,Narration,RedeemDate,Paymentby;
    double CashBalanceAvailable;
    /**
     * Money amounts are whole-number ints, while the cash balance is a double. The fields are
     * package-private, so code in this package can also set them directly.
     */
    int StudentID,ReceiptNo,RechargeAmount,TotalAmount;

    public double getCashBalanceAvailable() {
        return CashBalanceAvailable;
    }

    public void setCashBalanceAvailable(double cashBalanceAvailable) {
        CashBalanceAvailable = cashBalanceAvailable;
    }

    public String getPaymentby() {
        return Paymentby;
    }

    public void setPaymentby(String paymentby) {
        Paymentby = paymentby;
    }

    public int getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        RechargeDate = rechargeDate;
    }

    public String getRechargeTime() {
        return RechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        RechargeTime = rechargeTime;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public int getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(int receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getRedeemDate() {
        return RedeemDate;
    }

    public void setRedeemDate(String redeemDate) {
        RedeemDate = redeemDate;
    }

    public String getRedeemTime() {
        return RedeemTime;
    }

    public void setRedeemTime(String redeemTime) {
        RedeemTime = redeemTime;
    }

    public int getStudentID() {
        return StudentID;
    }

    public void setStudentID(int studentID) {
        StudentID = studentID;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }
}
