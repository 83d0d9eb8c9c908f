package com.lanlato.main.ui.bean;

/**
 * One label over the large-loan list: either the user's age (age true, with ageStr and sex) or a
 * plain named tag.
 */
public class LargeLoanTopBean {

    private boolean age;
    private String ageStr;
    private String sex;
    private String name;

    public boolean isAge() {
        return age;
    }

    public void setAge(boolean age) {
        this.age = age;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
