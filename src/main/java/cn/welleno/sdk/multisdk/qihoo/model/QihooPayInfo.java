/*
 * Mutable holder for Qihoo payment parameters that QihooLauncher's pay intent reads, one getter
 * per Bundle key. Every field starts null except exchangeRate and notifyUri, which have defaults.
 * exchangeRate and appExt2 have private setters and can be set only from inside this class, so
 * other code can change neither of them.
 */
package cn.welleno.sdk.multisdk.qihoo.model;

public final class QihooPayInfo
{
	/**
	 * Sent as access_token in the pay intent.
	 */
	private String accessToken;

    private String qihooUserId;

    /**
     * Kept as a string and passed as amount without any parsing or check here.
     */
    private String moneyAmount;

    /**
     * Default that the pay intent sends as rate.
     */
    private String exchangeRate = "10";

    private String productName;

    /**
     * Sent as product_id; productName goes as product_name.
     */
    private String productId;

    private String appName;

    private String appUserName;

    private String appUserId;

    /**
     * Null here becomes an empty string in the pay intent.
     */
    private String appExt1;

    private String appExt2;

    /**
     * Default sent as notify_uri; setNotifyUri replaces it for one instance.
     */
    private String notifyUri = "http://203.0.113.10/game/interface_v2.php?c=IOtherOrder&m=ICallbackOrder3";

    /**
     * While null, the pay intent has no app_order_id key at all.
     */
    private String appOrderId;

    public final String getAccessToken()
    {
        return accessToken;
    }

    public final void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public final String getQihooUserId()
    {
        return qihooUserId;
    }

    public final void setQihooUserId(String qihooUserId)
    {
        this.qihooUserId = qihooUserId;
    }

    public final String getMoneyAmount()
    {
        return moneyAmount;
    }

    public final void setMoneyAmount(String moneyAmount)
    {
        this.moneyAmount = moneyAmount;
    }

    public final String getAppName()
    {
        return appName;
    }

    public final void setAppName(String appName)
    {
        this.appName = appName;
    }

    public final String getAppUserName()
    {
        return appUserName;
    }

    public final void setAppUserName(String appUserName)
    {
    	this.appUserName = appUserName;
    }

    public final String getAppUserId()
    {
        return appUserId;
    }

    public final void setAppUserId(String appUserId)
    {
    	this.appUserId = appUserId;
    }

    public final String getProductName()
    {
        return productName;
    }

    public final void setProductName(String productName)
    {
        this.productName = productName;
    }

    public final String getProductId()
    {
        return productId;
    }

    public final void setProductId(String productId)
    {
        this.productId = productId;
    }

    public final String getNotifyUri()
    {
        return notifyUri;
    }

    public final void setNotifyUri(String notifyUri)
    {
        this.notifyUri = notifyUri;
    }

    public final String getExchangeRate()
    {
        return exchangeRate;
    }

    private void setExchangeRate(String exchangeRate)
    {
        this.exchangeRate = exchangeRate;
    }

    public final void setAppExt1(String appExt1)
    {
        this.appExt1 = appExt1;
    }

    public final String getAppExt1()
    {
        return appExt1;
    }

    public final void setAppOrderId(String appOrderId)
    {
        this.appOrderId = appOrderId;
    }

    public final String getAppExt2()
    {
        return appExt2;
    }

    private void setAppExt2(String appExt2)
    {
        this.appExt2 = appExt2;
    }

    public final String getAppOrderId()
    {
        return appOrderId;
    }

    /**
     * Prints every field, defaults included, with unset fields shown as null.
     */
    @Override
	public final String toString()
    {
        return "QihooPayInfo [accessToken=" + accessToken + ", qihooUserId=" + qihooUserId + 
        		", moneyAmount=" + moneyAmount + ", exchangeRate=" + exchangeRate + 
        		", productName=" + productName + ", productId=" + productId + 
        		", notifyUri=" + notifyUri + 
        		", appName=" + appName + ", appUserName=" + appUserName + ", appUserId=" + appUserId +
        		", appExt1=" + appExt1 + ", appExt2=" + appExt2 + ", appOrderId=" + appOrderId + "]";
    }
}
