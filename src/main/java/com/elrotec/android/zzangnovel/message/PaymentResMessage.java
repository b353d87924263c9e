/*
 * Carries the results, usable_money and msgs values of a payment response, filled by Gson and
 * Serializable like NovelResMessage.
 */
package com.elrotec.android.zzangnovel.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentResMessage implements Serializable{

    private String results;

    @SerializedName("usable_money")
    private String usableMoney;

    private String msgs;

    /**
     * Delegates to Object.toString, so logs show the class name and hash code, not the three field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }
}
