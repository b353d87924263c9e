/*
 * Carries the details of one in-app payment as nullable strings: product, member, payment and
 * trade ids, price, return URL and content indices. Fields are filled by direct assignment, from
 * JSON through stringParser, or from a Parcel. writeToParcel and the Parcel constructor move all
 * nine fields in one fixed order so an instance can be rebuilt from a Parcel.
 */
package com.elrotec.android.service.toon365.payment

import android.os.Parcel
import android.os.Parcelable

import java.net.URLEncoder

import org.json.JSONObject

class GooglePaymentData() : Parcelable {
    var productid: String? = null
    var memid: String? = null
    var payid: String? = null
    var price: String? = null
    var tradeid: String? = null
    /**
     * Kept private so reads go through getReturnurl, which can encode it; setReturnurl,
     * stringParser and the Parcel constructor write it.
     */
    private var returnurl: String? = null
    var toonidx: String? = null
        private set
    var comicidx: String? = null
        private set
    var nidx: String? = null

    /**
     * Assigns all nine fields in one call on an existing instance, including the privately set
     * toonidx and comicidx.
     */
    fun GooglePaymentData(productid: String?, memid: String?, payid: String?, price: String?, tradeid: String?, returnurl: String?, toonidx: String?, comicidx: String?, nidx: String?) {
        this.productid = productid
        this.memid = memid
        this.payid = payid
        this.price = price
        this.tradeid = tradeid
        this.returnurl = returnurl
        this.toonidx = toonidx
        this.comicidx = comicidx
        this.nidx = nidx
    }

    fun GooglePaymentData () {

    }

    // TODO 에러가 발생할 수 있어 추가적인 검토가 필요함
    fun stringParser(jsonString: String) {
        // Copies only keys that are present, so missing keys leave earlier values. Numeric keys
        // are read as ints and stored as text, e.g. {"PAYID":12,"AMOUNT":1000} gives payid "12"
        // and price "1000". Malformed JSON, or a value that is neither a number nor a numeric
        // string, throws JSONException, and fields set before the failing key keep their new
        // values.
        val json = JSONObject(jsonString)

        if(json.has("ITEM_CODE")) {
            this.productid = json.getString("ITEM_CODE")
        }
        if (json.has("MEMID")) {
            this.memid = json.getString("MEMID")
        }
        if (json.has("PAYID")) {
            this.payid = json.getInt("PAYID").toString()
        }
        if (json.has("AMOUNT")) {
            this.price = json.getInt("AMOUNT").toString()//amount
        }
        if (json.has("TRADEID")) {
            this.tradeid = json.getString("TRADEID")
        }
        if (json.has("returnurl")) {
            this.returnurl = json.getString("returnurl")
        }
        if (json.has("toonidx")) {
            this.toonidx = json.getInt("toonidx").toString()
        }
        if (json.has("comicidx")) {
            this.comicidx = json.getInt("comicidx").toString()
        }
        if (json.has("nidx")) {
            this.nidx = json.getInt("nidx").toString()
        }
    }

    /**
     * With encoding true, returns the URL form-encoded as UTF-8, e.g. "a b/c" becomes "a+b%2Fc";
     * otherwise returns the stored value unchanged.
     */
    fun getReturnurl(encoding:Boolean): String? {
        if(encoding)
            return URLEncoder.encode(this.returnurl, "UTF-8")
        return this.returnurl
    }

    fun setReturnurl(returnurl: String?) {
        this.returnurl = returnurl
    }


    override fun toString(): String {
        return "GooglePaymentData{" + "\n" +
                "productid=" + productid + "\n" +
                ", memid=" + memid + "\n" +
                ", payid=" + payid + "\n" +
                ", price=" + price + "\n" +
                ", tradeid=" + tradeid + "\n" +
                ", returnurl=" + returnurl + "\n" +
                ", toonidx=" + toonidx + "\n" +
                ", comicidx=" + comicidx + "\n" +
                ", nidx=" + nidx + "\n" +
                '}'
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        productid = parcel.readString()
        memid = parcel.readString()
        payid = parcel.readString()
        price = parcel.readString()
        tradeid = parcel.readString()
        returnurl = parcel.readString()
        toonidx = parcel.readString()
        comicidx = parcel.readString()
        nidx = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productid)
        parcel.writeString(memid)
        parcel.writeString(payid)
        parcel.writeString(price)
        parcel.writeString(tradeid)
        parcel.writeString(returnurl)
        parcel.writeString(toonidx)
        parcel.writeString(comicidx)
        parcel.writeString(nidx)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GooglePaymentData> {
        override fun createFromParcel(parcel: Parcel): GooglePaymentData {
            return GooglePaymentData(parcel)
        }

        override fun newArray(size: Int): Array<GooglePaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
