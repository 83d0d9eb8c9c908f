/*
 * Picks a product to suggest in place of the current one. It draws at random from the products the
 * user can still open, and falls back to a fixed one.
 */
package com.lanlato.main.utils;

import com.lanlato.common.utils.RandomUntil;
import com.lanlato.main.ui.bean.SpeedLoanBean;

import java.util.ArrayList;
import java.util.List;

public class RandomDateUtil {

    public static SpeedLoanBean random(List<SpeedLoanBean> speedLoanData, int currentLoadId){
        List<SpeedLoanBean> speedLoanList = new ArrayList<>();
        List<SpeedLoanBean> speedLoanPlanList = new ArrayList<>();
        for (SpeedLoanBean bean : speedLoanData) {
            if (bean.getId() != currentLoadId && bean.isIsOnlineOffline()) {
                if (((bean.getProductForm() == 1) || (bean.getProductForm() == 2) || (bean.getProductForm() == 6)) && (!bean.isWhetherToApply())) {
                    speedLoanList.add(bean);
                }
                if (((bean.getProductForm() == 3) || (bean.getProductForm() == 4)) && (("0".equals(bean.getApiOrderStatus())) || ("7".equals(bean.getApiOrderStatus())) || ("".equals(bean.getApiOrderStatus())))) {
                    speedLoanList.add(bean);
                }
            }

        }
        // Candidates are online products whose id is not currentLoadId: forms 1, 2 and 6 not yet
        // applied, and forms 3 and 4 with status "0", "7" or "". With no candidates, it returns
        // the first form-1 product in any state, or null if there is none.
        for (SpeedLoanBean bean : speedLoanData) {
            if (bean.getProductForm() == 1) {
                speedLoanPlanList.add(bean);
            }

        }
        SpeedLoanBean randomProduct = null;
        if (speedLoanList.isEmpty()) {
            if (speedLoanPlanList.isEmpty()) {
                return null;
            } else {
                randomProduct = speedLoanPlanList.get(0);
            }
        }else {
            randomProduct = speedLoanList.get(RandomUntil.getNum(speedLoanList.size()));
        }
        return randomProduct;
    }
}
