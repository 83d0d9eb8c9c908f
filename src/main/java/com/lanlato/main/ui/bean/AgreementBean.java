/*
 * Holds two strings, institution and personal, with plain getters and setters and no logic.
 */
package com.lanlato.main.ui.bean;

public class AgreementBean {

    private String institution;
    private String personal;

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public String getPersonal() {
        return personal;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }
}
