/*
 * Picks one loan product to recommend, or null if none is eligible, from the product and
 * click-record lists held by SaveSpeedLoanData. It first checks the first-launch product list
 * against its own click records, and turns to the all-loans list with its click records only if
 * the first gives no candidate. Click records whose id no longer matches a listed product are
 * pruned from those lists first, and a click list is emptied once it holds at least as many
 * records as there are products. Eligible products are sorted by their sort value and the lowest
 * one is returned.
 */
package com.lanlato.main.utils;

import android.text.TextUtils;

import com.lanlato.main.custom.SaveSpeedLoanData;
import com.lanlato.main.ui.bean.ClickOrNotBean;
import com.lanlato.main.ui.bean.SpeedLoanBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RandomDateUtil2 {

    /** An id counts as present only when a listed product has exactly that id. */
    private static boolean isListed(List<SpeedLoanBean> dataBeans, ClickOrNotBean click) {
        for (SpeedLoanBean dataBean : dataBeans) {
            if (dataBean.getId() == click.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only online products not named in the matching click list are candidates. Forms 3 and 4 need
     * an empty API order status or order number, and any other form must not be applied for yet.
     */
    public static SpeedLoanBean random(){
        SpeedLoanBean result=null;
        List<SpeedLoanBean> list=new ArrayList();
        List<ClickOrNotBean> orClickBeans=SaveSpeedLoanData.getOrClickList();
        List<ClickOrNotBean> allOrClickBeans=SaveSpeedLoanData.getAllOrClickList();
        List<SpeedLoanBean> dataBeans=SaveSpeedLoanData.getSpringFrameListBean();
        List<SpeedLoanBean> allDataBeans=SaveSpeedLoanData.getDifferenceList();
        List<ClickOrNotBean> beans=new ArrayList<>();
        // Stale records are gathered first and removed in a separate pass, so the click list is
        // not changed while the loop reads it.
        if(orClickBeans.size()>0&&dataBeans.size()>0){
            for (int i = 0; i <orClickBeans.size() ; i++) {
                if(!isListed(dataBeans, orClickBeans.get(i))){
                    beans.add(orClickBeans.get(i));
                }
            }
        }
        if(beans.size()>0){
            for (int i = 0; i <beans.size() ; i++) {
                // List.remove(Object) drops the first element equal to the stale record, so the
                // removal relies on ClickOrNotBean equality.
                orClickBeans.remove(beans.get(i));
            }
        }
        List<ClickOrNotBean> alls=new ArrayList<>();
        if(allOrClickBeans.size()>0&&allDataBeans.size()>0){
            for (int i = 0; i <allOrClickBeans.size() ; i++) {
                if(!isListed(allDataBeans, allOrClickBeans.get(i))){
                    alls.add(allOrClickBeans.get(i));
                }
            }
        }
        if(alls.size()>0){
            for (int i = 0; i <alls.size() ; i++) {
                allOrClickBeans.remove(alls.get(i));
            }
        }
        // This resets the cycle once every product may have been clicked. With 3 products and 3
        // remaining click records the list is cleared, so all 3 can be picked again. With only 2
        // records, just the third product stays eligible.
        if(dataBeans.size()<=orClickBeans.size()){
            orClickBeans.clear();
        }
        if(allDataBeans.size()<=allOrClickBeans.size()){
            allOrClickBeans.clear();
        }

        /* 处理首发页面  */
        if(dataBeans.size()>0){
            for (int i = 0; i <dataBeans.size() ; i++) {
                // Offline products are never recommended, whatever their form or apply state.
                if(dataBeans.get(i).isIsOnlineOffline()){
                    if (dataBeans.get(i).getProductForm()==3 || dataBeans.get(i).getProductForm() == 4) {
                        // The product stays eligible when either value is empty, so only products
                        // with both an order status and an order number are excluded.
                        if(TextUtils.isEmpty(dataBeans.get(i).getApiOrderStatus())||TextUtils.isEmpty(dataBeans.get(i).getOrderNo())){
                            boolean isTrue=false;
                            // This is a linear id search, the same as isListed but against the
                            // click records.
                            for (ClickOrNotBean orClickBean : orClickBeans) {
                                if (orClickBean.getId() == dataBeans.get(i).getId()) {
                                    isTrue = true;
                                    break;
                                }
                            }
                            if (!isTrue) {
                                list.add(dataBeans.get(i));
                            }
                        }

                    } else {
                        // Products other than forms 3 and 4 are filtered by the apply flag alone,
                        // and their order fields are ignored.
                        if(!dataBeans.get(i).isWhetherToApply()){
                            boolean isTrue=false;
                            for (ClickOrNotBean orClickBean : orClickBeans) {
                                if (orClickBean.getId() == dataBeans.get(i).getId()) {
                                    isTrue = true;
                                    break;
                                }
                            }
                            if (!isTrue)
                                list.add(dataBeans.get(i));
                        }
                    }
                }
            }
        }

        // The all-loans list is consulted only when the first-launch list yields no candidate, and
        // it is checked against its own click list.
        if(list.size()==0){

            /* 处理全部贷款页面  */
            if(allDataBeans.size()>0){
                for (int i = 0; i <allDataBeans.size() ; i++) {
                    if(allDataBeans.get(i).isIsOnlineOffline()){

                        if(allDataBeans.get(i).getProductForm()==3 || allDataBeans.get(i).getProductForm() == 4){
                            if(TextUtils.isEmpty(allDataBeans.get(i).getApiOrderStatus())||TextUtils.isEmpty(allDataBeans.get(i).getOrderNo())){
                                boolean isTrue=false;
                                for (ClickOrNotBean orClickBean : allOrClickBeans) {
                                    if (orClickBean.getId() == allDataBeans.get(i).getId()) {
                                        isTrue = true;
                                        break;
                                    }
                                }
                                if (!isTrue) {
                                    list.add(allDataBeans.get(i));
                                }
                            }

                        } else {
                            if(!allDataBeans.get(i).isWhetherToApply()){
                                boolean isTrue=false;
                                for (ClickOrNotBean orClickBean : allOrClickBeans) {
                                    if (orClickBean.getId() == allDataBeans.get(i).getId()) {
                                        isTrue = true;
                                        break;
                                    }
                                }
                                if (!isTrue)
                                    list.add(allDataBeans.get(i));
                            }
                        }
                    }
                }
            }
        }
        if(list.size()>0){
            // The sort is ascending, so a candidate with sort 1 is picked before one with sort 5.
            Collections.sort(list, new Comparator<SpeedLoanBean>() {
                @Override
                public int compare(SpeedLoanBean bean, SpeedLoanBean t1) {
                    return bean.getSort()-t1.getSort();
                }
            });
        }
        // If both lists give no candidate, result keeps its initial null and the caller gets null.
        if(list.size()>0){
            result=list.get(0);
        }
        return result;
    }


}
