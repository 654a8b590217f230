package cn.welleno.sdk.multisdk.qihoo.model;

/**
 * Mutable holder for one Qihoo payment request. Every value is a String because buildPayIntent
 * copies each one into the pay Bundle as it is.
 */
public final class QihooPayInfo
{
	private String accessToken;

    private String qihooUserId;

    private String moneyAmount;

    /**
     * Starts at "10", and the only setter is private, so every instance filled from outside this
     * class sends "10" as the rate.
     */
    private String exchangeRate = "10";

    private String productName;

    private String productId;

    private String appName;

    private String appUserName;

    private String appUserId;

    private String appExt1;

    private String appExt2;

    /**
     * Default callback target for payment notices; setNotifyUri replaces it for a single order.
     */
    private String notifyUri = "http://203.0.113.10/game/interface_v2.php?c=IOtherOrder&m=ICallbackOrder3";

    private String appOrderId;

    public final String getAccessToken()
    {
        return accessToken;
    }

    public final void setAccessToken(String paramString)
    {
        accessToken = paramString;
    }

    public final String getQihooUserId()
    {
        return qihooUserId;
    }

    public final void setQihooUserId(String paramString)
    {
        qihooUserId = paramString;
    }

    public final String getMoneyAmount()
    {
        return moneyAmount;
    }

    public final void setMoneyAmount(String paramString)
    {
        moneyAmount = paramString;
    }

    public final String getAppName()
    {
        return appName;
    }

    public final void setAppName(String paramString)
    {
        appName = paramString;
    }

    public final String getAppUserName()
    {
        return appUserName;
    }

    public final void setAppUserName(String paramString)
    {
    	appUserName = paramString;
    }

    public final String getAppUserId()
    {
        return appUserId;
    }

    public final void setAppUserId(String paramString)
    {
    	appUserId = paramString;
    }

    public final String getProductName()
    {
        return productName;
    }

    public final void setProductName(String paramString)
    {
        productName = paramString;
    }

    public final String getProductId()
    {
        return productId;
    }

    public final void setProductId(String paramString)
    {
        productId = paramString;
    }

    public final String getNotifyUri()
    {
        return notifyUri;
    }

    public final void setNotifyUri(String paramString)
    {
        notifyUri = paramString;
    }

    public final String getExchangeRate()
    {
        return exchangeRate;
    }

    private void setExchangeRate(String paramString)
    {
        exchangeRate = paramString;
    }

    public final void setAppExt1(String paramString)
    {
        appExt1 = paramString;
    }

    public final String getAppExt1()
    {
        return appExt1;
    }

    public final void setAppOrderId(String paramString)
    {
        appOrderId = paramString;
    }

    /**
     * There is no public setter, so callers outside this class always get null here, and the
     * launcher sends it as an empty string.
     */
    public final String getAppExt2()
    {
        return appExt2;
    }

    private void setAppExt2(String paramString)
    {
        appExt2 = paramString;
    }

    /**
     * When this is null, the launcher leaves the app_order_id key out of the pay Bundle entirely.
     */
    public final String getAppOrderId()
    {
        return appOrderId;
    }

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
