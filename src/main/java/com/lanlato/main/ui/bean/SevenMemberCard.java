package com.lanlato.main.ui.bean;

/**
 * 七挂
 */
public class SevenMemberCard {
    //id,nameOfEquity 会员权益,price 拟购价格 ,often 时长,h5url,originalPrice 原价 ,
    // subscript 角标,suggestions 拟购建议 ,payoutAmount 赔付额度,couponAmount 优惠券金额

    public int id;
    /**
     * Here price is a String, while MemberRightsBean holds it as a BigDecimal, so the two cannot
     * share price handling without conversion.
     */
    public String price;

    public String lv;
    public String nameOfEquity;
    public int often;
    public String h5Url;
    public String originalPrice;
    public String subscript;
    public String suggestions;
    public String payoutAmount;//赔付额度
    public String couponAmount;

    public String couponTag;//赠送优惠券类别
}
