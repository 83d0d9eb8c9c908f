/*
 * Maps one home page product record into a SpeedLoanBean by reading each of its getters and
 * passing the values, in order, to the SpeedLoanBean constructor. No value is converted, defaulted
 * or checked on the way, so the new bean carries the same data as the record it came from.
 */
package com.lanlato.main.utils;

import com.lanlato.main.ui.bean.HomeExposureBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;

/**
 * 把首页产品数据转换为 SpeedLoanBean
 */
public class HomeSpeedLoanUtils {

    /**
     * Arguments are positional, so the order here must match the constructor's parameter order. If
     * two lines of the same type were swapped, the values would land in each other's fields
     * without any compile error. A null bean throws NullPointerException at the first getter,
     * before any bean is created.
     */
    public static SpeedLoanBean setData(HomeExposureBean.DataBean.OpenProductDTOListBean bean) {
        return new SpeedLoanBean(
                bean.getId(),
                bean.getProductForm(),
                bean.getProductName(),
                bean.getProductUrl(),
                bean.getLogFile(),
                bean.getQuotaMin(),
                bean.getQuotaMax(),
                bean.getDeadlineMin(),
                bean.getDeadlineMax(),
                bean.getProductDescription(),
                bean.getDailyInterestRate(),
                bean.getPaymentRate(),
                bean.getUvMax(),
                bean.isIdCardRequired(),
                bean.isPhoneRequired(),
                bean.getLabel(),
                bean.isBankCardRequired(),
                bean.isAddressBookRequired(),
                bean.getAgeMin(),
                bean.getAgeMax(),
                bean.getDetailedIntroduction(),
                bean.getHitLibraryUrl(),
                bean.getChannelSignature(),
                bean.getRegisteredUrl(),
                bean.getFinalPaymentTime(),
                bean.isIsVip(),
                bean.isWhetherToApply(),
                bean.getIsBind(),
                bean.getIsRecommendedToday(),
                bean.getIsSmallAmount(),
                bean.getSort(),
                bean.getRemainingAmount(),
                bean.getIsPutOnTheShelf(),
                bean.getApiOrderStatus(),
                bean.getCityRestrictedType(),
                bean.getOnlineTime(),
                bean.getOfflineTime(),
                bean.isIsOnlineOffline(),
                bean.getDisplayEquipment(),
                bean.getProductApiType(),
                bean.getOrderNo(),
                bean.getMarketId(),
                bean.getIsJumpDetails(),
                bean.getInstitutionsSubject(),
                bean.getProdType(),
                bean.getReqApplication(),
                bean.getThirdAgreementType(),
                bean.getAgreementUrl(),
                bean.getAgreementTitle());

    }
}
