/*
 * Holds a certification flag and a supplementary information string with plain accessors.
 */
package com.lanlato.main.ui.bean;

public class ApiProductResultsBean {

    private boolean isCertification;
    private String supplementaryInformationDTO;

    /**
     * The getter is named isIsCertification because the field name itself starts with is.
     */
    public boolean isIsCertification() {
        return isCertification;
    }

    public void setIsCertification(boolean isCertification) {
        this.isCertification = isCertification;
    }

    public String getSupplementaryInformationDTO() {
        return supplementaryInformationDTO;
    }

    public void setSupplementaryInformationDTO(String supplementaryInformationDTO) {
        this.supplementaryInformationDTO = supplementaryInformationDTO;
    }
}
