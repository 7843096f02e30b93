/*
 * Holds one package's category, payment cycle, fees payable, service charge and total costs, all
 * as Strings. totalCosts is stored as given and is not computed from the other amounts here.
 */
package com.work.zhuangfangke.bean;

/**
 * 社保套餐
 */
public class SocialSecurityPackageBean {
    private String projectCategory;
    private String paymentCycle;
    private String feesPayable;
    private String serviceCharge;
    private String totalCosts;

    public String getProjectCategory() {
        return projectCategory;
    }

    public String getPaymentCycle() {
        return paymentCycle;
    }

    public String getFeesPayable() {
        return feesPayable;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getTotalCosts() {
        return totalCosts;
    }
}
