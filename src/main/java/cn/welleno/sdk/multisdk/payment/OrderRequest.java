/*
 * Holds the Gionee order request. All seven values are set once in the constructor and exposed
 * through getters, which OrderCallback uses to build the string to sign and the request body.
 * getSubmitTime() is the only getter that formats a value on each call.
 */
package cn.welleno.sdk.multisdk.payment;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 金立下单请求的订单内容，OrderCallback 据此拼签名串和请求体。
 * 不设过期时间和通知地址（getExpireTime、getNotifyUrl 为 null，不参与签名）。
 */
final class OrderRequest {
    private final String outOrderNo;
    private final String playerId;
    private final String subject;
    private final String apiKey;
    /**
     * BigDecimal keeps the decimal amounts exact, which matters once they are turned into text for
     * the signature.
     */
    private final BigDecimal dealPrice;
    private final BigDecimal totalFee;
    private final Timestamp submitTime;

    OrderRequest(String outOrderNo, String playerId, String subject, String apiKey,
                 BigDecimal dealPrice, BigDecimal totalFee, Timestamp submitTime) {
        this.outOrderNo = outOrderNo;
        this.playerId = playerId;
        this.subject = subject;
        this.apiKey = apiKey;
        this.dealPrice = dealPrice;
        this.totalFee = totalFee;
        this.submitTime = submitTime;
    }

    String getOutOrderNo() {
        return outOrderNo;
    }

    String getPlayerId() {
        return playerId;
    }

    String getSubject() {
        return subject;
    }

    String getApiKey() {
        return apiKey;
    }

    BigDecimal getDealPrice() {
        return dealPrice;
    }

    BigDecimal getTotalFee() {
        return totalFee;
    }

    /** 提交时间，格式 yyyyMMddHHmmss */
    String getSubmitTime() {
        // Gives fourteen digits, year through second, with no separators. Locale.US keeps the
        // digits ASCII on any device locale. A new formatter is made on each call.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(submitTime);
    }

    String getExpireTime() {
        return null;
    }

    String getNotifyUrl() {
        return null;
    }
}
